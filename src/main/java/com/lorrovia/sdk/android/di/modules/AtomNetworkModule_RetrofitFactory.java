/*
 * Dagger Factory for the Retrofit at the top of the network chain: get() resolves the
 * OkHttpClient, the MoshiConverterFactory and the RxJavaCallAdapterFactory, in that order, then
 * hands them to AtomNetworkModule.retrofit. Resolving the client in turn resolves the interceptor,
 * logger, cache and cache directory, so one get() can trigger the whole chain. Nothing is cached
 * here; single-instance behaviour depends on how the caller holds this factory.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class AtomNetworkModule_RetrofitFactory implements Factory<Retrofit> {
  private final AtomNetworkModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private final Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider;

  public AtomNetworkModule_RetrofitFactory(
      AtomNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert moshiConverterFactoryProvider != null;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
    assert rxJavaCallAdapterFactoryProvider != null;
    this.rxJavaCallAdapterFactoryProvider = rxJavaCallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Retrofit.Builder.build() throws rather than return null, so problems such as a bad base URL
    // appear as an IllegalArgumentException from inside this call, not from the null check.
    return Preconditions.checkNotNull(
        module.retrofit(
            httpClientProvider.get(),
            moshiConverterFactoryProvider.get(),
            rxJavaCallAdapterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AtomNetworkModule module,
      Provider<OkHttpClient> httpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider,
      Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider) {
    return new AtomNetworkModule_RetrofitFactory(
        module,
        httpClientProvider,
        moshiConverterFactoryProvider,
        rxJavaCallAdapterFactoryProvider);
  }

  /** Proxies {@link AtomNetworkModule#retrofit(OkHttpClient, MoshiConverterFactory, RxJavaCallAdapterFactory)}. */
  public static Retrofit proxyRetrofit(
      AtomNetworkModule instance,
      OkHttpClient okHttpClient,
      MoshiConverterFactory moshiConverterFactory,
      RxJavaCallAdapterFactory rxJavaCallAdapterFactory) {
    // Mirrors get() without providers or null check; the caller must pass objects already built.
    return instance.retrofit(okHttpClient, moshiConverterFactory, rxJavaCallAdapterFactory);
  }
}
