/*
 * Dagger Factory for AtomApiDataSource: get() pulls a Context and then an AtomApi from their
 * providers and hands both to AtomApiModule.atomApiDataSource. It keeps no instance of its own, so
 * each get() builds a fresh data source unless the caller holds or scopes the factory.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AtomApiModule_AtomApiDataSourceFactory implements Factory<AtomApiDataSource> {
  private final AtomApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AtomApi> atomApiProvider;

  public AtomApiModule_AtomApiDataSourceFactory(
      AtomApiModule module,
      Provider<Context> contextProvider,
      Provider<AtomApi> atomApiProvider) {
    // These assert checks run only when JVM assertions are enabled; otherwise a null argument is
    // stored as is and only fails later inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert atomApiProvider != null;
    this.atomApiProvider = atomApiProvider;
  }

  @Override
  public AtomApiDataSource get() {
    return Preconditions.checkNotNull(
        module.atomApiDataSource(contextProvider.get(), atomApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AtomApiDataSource> create(
      AtomApiModule module,
      Provider<Context> contextProvider,
      Provider<AtomApi> atomApiProvider) {
    return new AtomApiModule_AtomApiDataSourceFactory(module, contextProvider, atomApiProvider);
  }

  /** Proxies {@link AtomApiModule#atomApiDataSource(Context, AtomApi)}. */
  public static AtomApiDataSource proxyAtomApiDataSource(
      AtomApiModule instance, Context context, AtomApi atomApi) {
    // Unlike get(), the result is returned without a null check.
    return instance.atomApiDataSource(context, atomApi);
  }
}
