/*
 * Dagger members injector that sets AtomManager's atomRepository and defaultPreference fields from
 * two providers. It sets both at once through injectMembers, or one at a time through the static
 * inject methods.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.DefaultPreference;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

import dagger.MembersInjector;

import javax.inject.Provider;


public final class AtomManager_MembersInjector implements MembersInjector<AtomManager> {
  private final Provider<AtomRepository> repositoryProvider;

  private final Provider<DefaultPreference> preferenceProvider;

  public AtomManager_MembersInjector(
      Provider<AtomRepository> repositoryProvider, Provider<DefaultPreference> preferenceProvider) {
    // Java assert runs only when assertions are enabled; otherwise a null provider fails later, on
    // the first get call.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert preferenceProvider != null;
    this.preferenceProvider = preferenceProvider;
  }

  public static MembersInjector<AtomManager> create(
      Provider<AtomRepository> repositoryProvider, Provider<DefaultPreference> preferenceProvider) {
    return new AtomManager_MembersInjector(repositoryProvider, preferenceProvider);
  }

  @Override
  public void injectMembers(AtomManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew; whether that yields a shared or a new object depends on
    // how they are bound.
    instance.atomRepository = repositoryProvider.get();
    instance.defaultPreference = preferenceProvider.get();
  }

  public static void injectAtomRepository(
      AtomManager instance, Provider<AtomRepository> repositoryProvider) {
    // Unlike injectMembers, the static methods do not check the instance for null.
    instance.atomRepository = repositoryProvider.get();
  }

  public static void injectDefaultPreference(
      AtomManager instance, Provider<DefaultPreference> preferenceProvider) {
    instance.defaultPreference = preferenceProvider.get();
  }
}
