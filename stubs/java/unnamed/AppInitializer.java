// Stand-in for the start-up hook of the app's libraries: hands the context to the FontBinder
// stand-in.
package unnamed;

import android.content.Context;

import com.github.nitrico.fontbinder.FontBinder;

public class AppInitializer {

    public static void init(Context context) {
        FontBinder.init(context);
    }
}
