package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context (the Application) held by AtomApplicationModule. The module is the only
 * input, so get() needs no providers.
 */
public final class AtomApplicationModule_ContextFactory implements Factory<Context> {
  private final AtomApplicationModule module;

  public AtomApplicationModule_ContextFactory(AtomApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.context(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AtomApplicationModule module) {
    return new AtomApplicationModule_ContextFactory(module);
  }
}
