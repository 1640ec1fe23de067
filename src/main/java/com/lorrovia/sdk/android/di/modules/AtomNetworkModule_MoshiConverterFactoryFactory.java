/*
 * Dagger Factory for MoshiConverterFactory with no dependencies: get() calls
 * AtomNetworkModule.moshiConverterFactory(), which builds one through
 * MoshiConverterFactory.create() with a default Moshi instance.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class AtomNetworkModule_MoshiConverterFactoryFactory implements Factory<MoshiConverterFactory> {
  private final AtomNetworkModule module;

  public AtomNetworkModule_MoshiConverterFactoryFactory(AtomNetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MoshiConverterFactory get() {
    // No caching happens here; each get() yields a new converter factory, so sharing one across
    // Retrofit builds relies on the caller.
    return Preconditions.checkNotNull(
        module.moshiConverterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoshiConverterFactory> create(AtomNetworkModule module) {
    return new AtomNetworkModule_MoshiConverterFactoryFactory(module);
  }

  /** Proxies {@link AtomNetworkModule#moshiConverterFactory()}. */
  public static MoshiConverterFactory proxyMoshiConverterFactory(AtomNetworkModule instance) {
    return instance.moshiConverterFactory();
  }
}
