/*
 * Dagger module for the data layer. An ApiManager is built from the Context and both API proxies,
 * and an AppRepository wraps that ApiManager; each call makes a new instance.
 */
package unnamed;

import android.content.Context;

import com.obsavex.lite.app.data.source.ObsavexApi;

import dagger.Provides;

public class ServiceModule {

    @Provides
    AppRepository provideUserRepository(ApiManager apiManager) {
        AppRepository appRepository = new AppRepository(apiManager);
        return appRepository;
    }

    @Provides
    ApiManager provideSessionRepository(Context context, ObsavexApi api, DailerApi dailerApi) {
        ApiManager apiManager = new ApiManager(context, api, dailerApi);
        return apiManager;
    }
}
