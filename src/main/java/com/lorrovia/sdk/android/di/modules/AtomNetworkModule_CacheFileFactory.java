/*
 * Dagger Factory for the cache directory: get() resolves a Context from contextProvider and calls
 * AtomNetworkModule.cacheFile. That call creates the directory on disk as a side effect, again on
 * every get().
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AtomNetworkModule_CacheFileFactory implements Factory<File> {
  private final AtomNetworkModule module;

  private final Provider<Context> contextProvider;

  public AtomNetworkModule_CacheFileFactory(
      AtomNetworkModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    // The module returns a newly built File, so this check passes; problems with the Context
    // surface as exceptions thrown from the call instead.
    return Preconditions.checkNotNull(
        module.cacheFile(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<File> create(
      AtomNetworkModule module, Provider<Context> contextProvider) {
    return new AtomNetworkModule_CacheFileFactory(module, contextProvider);
  }

  /** Proxies {@link AtomNetworkModule#cacheFile(Context)}. */
  public static File proxyCacheFile(AtomNetworkModule instance, Context context) {
    return instance.cacheFile(context);
  }
}
