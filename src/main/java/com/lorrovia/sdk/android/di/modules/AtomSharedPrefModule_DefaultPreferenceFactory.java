/*
 * Dagger Factory for DefaultPreference: get() resolves SharedPreferences from prefsProvider and
 * passes them to AtomSharedPrefModule.defaultPreference. A null result becomes a
 * NullPointerException.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.SharedPreferences;

import com.lorrovia.sdk.android.common.DefaultPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AtomSharedPrefModule_DefaultPreferenceFactory implements Factory<DefaultPreference> {
  private final AtomSharedPrefModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public AtomSharedPrefModule_DefaultPreferenceFactory(
      AtomSharedPrefModule module, Provider<SharedPreferences> prefsProvider) {
    assert module != null;
    this.module = module;
    // Both asserts run only with JVM assertions enabled; without them a null prefsProvider is
    // stored and fails on the first get().
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DefaultPreference get() {
    return Preconditions.checkNotNull(
        module.defaultPreference(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DefaultPreference> create(
      AtomSharedPrefModule module, Provider<SharedPreferences> prefsProvider) {
    return new AtomSharedPrefModule_DefaultPreferenceFactory(module, prefsProvider);
  }

  /** Proxies {@link AtomSharedPrefModule#defaultPreference(SharedPreferences)}. */
  public static DefaultPreference proxyDefaultPreference(
      AtomSharedPrefModule instance, SharedPreferences prefs) {
    // Static route for SharedPreferences already in hand, skipping the provider and the null
    // check.
    return instance.defaultPreference(prefs);
  }
}
