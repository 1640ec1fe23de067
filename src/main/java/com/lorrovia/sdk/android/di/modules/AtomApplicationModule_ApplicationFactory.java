/*
 * Dagger Factory for Application that depends on no providers; each get() asks
 * AtomApplicationModule.application() for the value.
 */
package com.lorrovia.sdk.android.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AtomApplicationModule_ApplicationFactory implements Factory<Application> {
  private final AtomApplicationModule module;

  public AtomApplicationModule_ApplicationFactory(AtomApplicationModule module) {
    // The assert guards against a null module only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    // A null Application from the module surfaces here as a NullPointerException with this message
    // rather than being passed on.
    return Preconditions.checkNotNull(
        module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AtomApplicationModule module) {
    return new AtomApplicationModule_ApplicationFactory(module);
  }

  /** Proxies {@link AtomApplicationModule#application()}. */
  public static Application proxyApplication(AtomApplicationModule instance) {
    return instance.application();
  }
}
