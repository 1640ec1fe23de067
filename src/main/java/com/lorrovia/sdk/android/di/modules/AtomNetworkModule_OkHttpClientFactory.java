/*
 * Dagger Factory for the OkHttpClient: get() pulls the HttpLoggingInterceptor and then the Cache
 * from their providers and passes both to AtomNetworkModule.okHttpClient, which applies 60-second
 * read and write timeouts. Pulling the Cache reaches down to the cache directory, so a get() call
 * can create that directory on disk.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AtomNetworkModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AtomNetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  public AtomNetworkModule_OkHttpClientFactory(
      AtomNetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so a failure while building the interceptor stops
    // before any Cache or directory is touched.
    return Preconditions.checkNotNull(
        module.okHttpClient(loggingInterceptorProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AtomNetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> cacheProvider) {
    return new AtomNetworkModule_OkHttpClientFactory(
        module, loggingInterceptorProvider, cacheProvider);
  }

  /** Proxies {@link AtomNetworkModule#okHttpClient(HttpLoggingInterceptor, Cache)}. */
  public static OkHttpClient proxyOkHttpClient(
      AtomNetworkModule instance, HttpLoggingInterceptor loggingInterceptor, Cache cache) {
    // Direct call with ready-made arguments; the result is not null-checked.
    return instance.okHttpClient(loggingInterceptor, cache);
  }
}
