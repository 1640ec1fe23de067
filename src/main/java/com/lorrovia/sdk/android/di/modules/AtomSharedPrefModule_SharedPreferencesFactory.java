/*
 * Dagger Factory for SharedPreferences: each get() resolves the Application from appProvider and
 * asks AtomSharedPrefModule.sharedPreferences for the preferences. A null result is rejected with
 * a NullPointerException. The result is the type AtomSharedPrefModule_DefaultPreferenceFactory
 * takes through its prefsProvider.
 */
package com.lorrovia.sdk.android.di.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AtomSharedPrefModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AtomSharedPrefModule module;

  private final Provider<Application> appProvider;

  public AtomSharedPrefModule_SharedPreferencesFactory(
      AtomSharedPrefModule module, Provider<Application> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched on every get(); the factory keeps neither it nor the returned
    // preferences.
    return Preconditions.checkNotNull(
        module.sharedPreferences(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      AtomSharedPrefModule module, Provider<Application> appProvider) {
    return new AtomSharedPrefModule_SharedPreferencesFactory(module, appProvider);
  }

  /** Proxies {@link AtomSharedPrefModule#sharedPreferences(Application)}. */
  public static SharedPreferences proxySharedPreferences(
      AtomSharedPrefModule instance, Application app) {
    // Same call as get() with a caller-supplied Application and no null check.
    return instance.sharedPreferences(app);
  }
}
