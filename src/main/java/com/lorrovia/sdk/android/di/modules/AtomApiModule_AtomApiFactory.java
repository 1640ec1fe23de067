/*
 * Dagger Factory for AtomApi: each get() fetches the Retrofit from retrofitProvider and passes it
 * to AtomApiModule.atomApi, with no caching of its own.
 */
package com.lorrovia.sdk.android.di.modules;

import com.lorrovia.sdk.android.data.AtomApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AtomApiModule_AtomApiFactory implements Factory<AtomApi> {
  private final AtomApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AtomApiModule_AtomApiFactory(AtomApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtomApi get() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        module.atomApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AtomApi> create(
      AtomApiModule module, Provider<Retrofit> retrofitProvider) {
    return new AtomApiModule_AtomApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link AtomApiModule#atomApi(Retrofit)}. */
  public static AtomApi proxyAtomApi(AtomApiModule instance, Retrofit retrofit) {
    // Direct call for callers that already hold a Retrofit; no null check is applied here.
    return instance.atomApi(retrofit);
  }
}
