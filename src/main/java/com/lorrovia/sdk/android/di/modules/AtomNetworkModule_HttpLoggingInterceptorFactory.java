/*
 * Dagger Factory for HttpLoggingInterceptor: get() obtains the Logger from loggerProvider and
 * passes it to AtomNetworkModule.httpLoggingInterceptor, which wraps it and sets the BODY level.
 * The factory keeps no instance, so reuse depends on the caller.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor.Logger;

public final class AtomNetworkModule_HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AtomNetworkModule module;

  /**
   * Logger here is HttpLoggingInterceptor.Logger, imported as a nested type.
   */
  private final Provider<Logger> loggerProvider;

  public AtomNetworkModule_HttpLoggingInterceptorFactory(
      AtomNetworkModule module, Provider<Logger> loggerProvider) {
    assert module != null;
    this.module = module;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(
        module.httpLoggingInterceptor(loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(
      AtomNetworkModule module, Provider<Logger> loggerProvider) {
    return new AtomNetworkModule_HttpLoggingInterceptorFactory(module, loggerProvider);
  }

  /** Proxies {@link AtomNetworkModule#httpLoggingInterceptor(Logger)}. */
  public static HttpLoggingInterceptor proxyHttpLoggingInterceptor(
      AtomNetworkModule instance, Logger logger) {
    // Bypasses the provider: the caller supplies the Logger, and the result is not null-checked.
    return instance.httpLoggingInterceptor(logger);
  }
}
