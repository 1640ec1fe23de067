/*
 * Dagger Factory for the OkHttp Logger, with no dependencies. Each get() calls
 * AtomNetworkModule.logger(), which returns a lambda forwarding each log line to AppLogger.log.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor.Logger;

public final class AtomNetworkModule_LoggerFactory implements Factory<Logger> {
  private final AtomNetworkModule module;

  public AtomNetworkModule_LoggerFactory(AtomNetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Logger get() {
    // The shown module returns a lambda expression, which is never null, so this check passes for
    // it.
    return Preconditions.checkNotNull(
        module.logger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(AtomNetworkModule module) {
    return new AtomNetworkModule_LoggerFactory(module);
  }

  /** Proxies {@link AtomNetworkModule#logger()}. */
  public static Logger proxyLogger(AtomNetworkModule instance) {
    return instance.logger();
  }
}
