/*
 * Dagger Factory for RxJavaCallAdapterFactory with no dependencies. get() calls
 * AtomNetworkModule.rxJavaCallAdapterFactory(), which uses create(), so Retrofit calls run
 * synchronously on the subscribing thread unless a scheduler is applied downstream.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class AtomNetworkModule_RxJavaCallAdapterFactoryFactory implements Factory<RxJavaCallAdapterFactory> {
  private final AtomNetworkModule module;

  public AtomNetworkModule_RxJavaCallAdapterFactoryFactory(AtomNetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RxJavaCallAdapterFactory get() {
    // Each call yields a new adapter factory; the null check turns a null result into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.rxJavaCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxJavaCallAdapterFactory> create(AtomNetworkModule module) {
    return new AtomNetworkModule_RxJavaCallAdapterFactoryFactory(module);
  }

  /** Proxies {@link AtomNetworkModule#rxJavaCallAdapterFactory()}. */
  public static RxJavaCallAdapterFactory proxyRxJavaCallAdapterFactory(AtomNetworkModule instance) {
    return instance.rxJavaCallAdapterFactory();
  }
}
