/*
 * Holds the Context passed to its constructor and provides it; DaggerAppComponent reads it through
 * AppContextFactory.
 */
package unnamed;

import android.content.Context;

import dagger.Provides;

public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
