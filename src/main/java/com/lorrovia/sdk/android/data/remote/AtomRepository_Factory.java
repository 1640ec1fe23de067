/*
 * Creates AtomRepository instances for the injection graph. Each get() builds a new repository and
 * reads both providers at that moment, so whether the data source and preference are shared
 * depends on those providers.
 */
package com.lorrovia.sdk.android.data.remote;

import com.lorrovia.sdk.android.common.DefaultPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtomRepository_Factory implements Factory<AtomRepository> {
  private final Provider<AtomApiDataSource> atomApiDataSourceProvider;

  private final Provider<DefaultPreference> defaultPreferenceProvider;

  public AtomRepository_Factory(
      Provider<AtomApiDataSource> atomApiDataSourceProvider,
      Provider<DefaultPreference> defaultPreferenceProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later, on
    // the first get().
    assert atomApiDataSourceProvider != null;
    this.atomApiDataSourceProvider = atomApiDataSourceProvider;
    assert defaultPreferenceProvider != null;
    this.defaultPreferenceProvider = defaultPreferenceProvider;
  }

  @Override
  public AtomRepository get() {
    return new AtomRepository(
        atomApiDataSourceProvider.get(), defaultPreferenceProvider.get());
  }

  public static Factory<AtomRepository> create(
      Provider<AtomApiDataSource> atomApiDataSourceProvider,
      Provider<DefaultPreference> defaultPreferenceProvider) {
    return new AtomRepository_Factory(atomApiDataSourceProvider, defaultPreferenceProvider);
  }
}
