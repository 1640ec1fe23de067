/*
 * Pairs the main screen, which is told when its side menu items are ready, with a presenter that
 * builds and handles that menu and preloads help, protocols and the user's profile.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obsavex.lite.app.ui.main.MainActivity;

public class MainContract {
    public interface MainPresenter{
        void handleMenuItem(int index, Context context);
        void openHelp(Activity activity);
        void loadHelpContent(Context context);
        void buildMenu(MainActivity activity);
        MainMenuItem[] getMenuItems();
        void loadUserProfile(Context context);
        void loadProtocols(Context context);
    }

    public interface MainView{
        void onMenuLoaded();
    }
}
