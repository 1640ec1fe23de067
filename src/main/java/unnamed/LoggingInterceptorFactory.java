/*
 * Dagger factory for the HTTP logging interceptor. Each get takes a Logger from loggerProvider and
 * lets NetworkModule.provideLoggingInterceptor wrap it, with the level chosen by
 * BuildConfig.DEBUG.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  public LoggingInterceptorFactory(NetworkModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    assert module != null;
    this.module = module;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // The logger is resolved first, so a failure there stops the interceptor from being built; a
    // null interceptor throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLoggingInterceptor(loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(
      NetworkModule module, Provider<HttpLoggingInterceptor.Logger> loggerProvider) {
    return new LoggingInterceptorFactory(module, loggerProvider);
  }
}
