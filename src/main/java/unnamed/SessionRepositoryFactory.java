/*
 * Dagger factory for the ApiManager. Each get gathers a Context, an ObsavexApi and a DailerApi and
 * passes them to ServiceModule.provideSessionRepository, which builds a new ApiManager.
 * UserRepositoryFactory asks for one of these whenever it builds an AppRepository, so both APIs
 * are resolved again through their providers each time.
 */
package unnamed;

import android.content.Context;

import com.obsavex.lite.app.data.source.ObsavexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<ApiManager> {
      private final ServiceModule module;
      private final Provider<Context> contextProvider;
      private final Provider<ObsavexApi> apiProvider;
      private final Provider<DailerApi> dailerApiProvider;

      /**
       * The asserts check only with assertions enabled; otherwise a null provider shows up at the
       * first get.
       */
      public SessionRepositoryFactory(ServiceModule module, Provider<Context> contextProvider, Provider<ObsavexApi> apiProvider, Provider<DailerApi> dailerApiProvider){
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert dailerApiProvider != null;
        this.dailerApiProvider = dailerApiProvider;
      }

      @Override
      public ApiManager get(){
        // Arguments resolve in the order context, ObsavexApi, DailerApi. A null result throws
        // NullPointerException.
        return Preconditions.checkNotNull(
            module.provideSessionRepository(contextProvider.get(), apiProvider.get(), dailerApiProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }

      public static Factory<ApiManager> create(ServiceModule module, Provider<Context> contextProvider, Provider<ObsavexApi> apiProvider, Provider<DailerApi> dailerApiProvider){
        return new SessionRepositoryFactory(module, contextProvider, apiProvider, dailerApiProvider);
      }
    }
