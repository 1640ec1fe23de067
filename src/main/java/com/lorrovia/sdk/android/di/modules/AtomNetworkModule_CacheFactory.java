/*
 * Dagger Factory for the OkHttp Cache: each get() takes the cache directory File from
 * cacheFileProvider and passes it to AtomNetworkModule.cache. Calling get() twice therefore builds
 * two Cache objects over the same directory unless the caller scopes the factory.
 */
package com.lorrovia.sdk.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class AtomNetworkModule_CacheFactory implements Factory<Cache> {
  private final AtomNetworkModule module;

  private final Provider<File> cacheFileProvider;

  public AtomNetworkModule_CacheFactory(
      AtomNetworkModule module, Provider<File> cacheFileProvider) {
    assert module != null;
    this.module = module;
    assert cacheFileProvider != null;
    this.cacheFileProvider = cacheFileProvider;
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        module.cache(cacheFileProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(AtomNetworkModule module, Provider<File> cacheFileProvider) {
    return new AtomNetworkModule_CacheFactory(module, cacheFileProvider);
  }

  /** Proxies {@link AtomNetworkModule#cache(File)}. */
  public static Cache proxyCache(AtomNetworkModule instance, File cacheFile) {
    // Takes the File directly, skipping both the provider and the null check.
    return instance.cache(cacheFile);
  }
}
