/*
 * Dagger members injector for FeatureActivity, built around an AppRepository provider through
 * create or the constructor. injectMembers fills an activity that already exists, so it must run
 * before the activity touches dataManager.
 */
package unnamed;

import com.obsavex.lite.app.ui.features.FeatureActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only dataManager into FeatureActivity, asking the provider once per call.
 */
public final class FeatureActivityMembersInjector implements MembersInjector<FeatureActivity> {

  private final Provider<AppRepository> appRepositoryProvider;

  public FeatureActivityMembersInjector(Provider<AppRepository> appRepositoryProvider) {
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<FeatureActivity> create(Provider<AppRepository> appRepositoryProvider) {
    return new FeatureActivityMembersInjector(appRepositoryProvider);
  }

  @Override
  public void injectMembers(FeatureActivity featureActivity) {
    // A null activity throws NullPointerException straight away, and the provider is never asked.
    if (featureActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    featureActivity.dataManager = appRepositoryProvider.get();
  }
}
