/*
 * Dagger factory that supplies the HttpLoggingInterceptor.Logger from NetworkModule.provideLogger,
 * which routes each log line to AppLogger.log.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggerFactory implements Factory<HttpLoggingInterceptor.Logger> {
      private final NetworkModule module;

      public LoggerFactory(NetworkModule module){
        assert module != null;
        this.module = module;
      }

      @Override
      public HttpLoggingInterceptor.Logger get(){
        // Each get yields a new anonymous Logger instance; a null one would throw
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
            module.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
      }

      public static Factory<HttpLoggingInterceptor.Logger> create(NetworkModule module){
        return new LoggerFactory(module);
      }
    }
