/*
 * Dagger factory for the OkHttpClient. Each get resolves the logging interceptor and the cache,
 * then NetworkModule.provideOkHttpClient builds a client with both and with 60-second read and
 * write timeouts.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient>
{
  private final NetworkModule module;
  private final Provider<HttpLoggingInterceptor> interceptorProvider;
  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> interceptorProvider, Provider<Cache> cacheProvider)
  {
    assert module != null;
    this.module = module;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override public OkHttpClient get()
  {
    // The interceptor is resolved before the cache, and each get also replaces
    // NetworkModule.okHttpClient with the client it builds; a null client throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(interceptorProvider.get(), cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<HttpLoggingInterceptor> interceptorProvider, Provider<Cache> cacheProvider)
  {
    return new OkHttpClientFactory(module, interceptorProvider, cacheProvider);
  }
}
