/*
 * Dagger members injector for the subscription screen: create builds it around a provider, and
 * injectMembers delegates to injectFields, which performs the single assignment.
 */
package unnamed;

import com.obsavex.lite.app.ui.subscription.SubscriptionActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the subscription activity's dataManager from the AppRepository provider, asking the provider
 * on every injection.
 */
public final class SubscriptionActivityMembersInjector implements MembersInjector<SubscriptionActivity> {
  private final Provider<AppRepository> apiProvider;

  public SubscriptionActivityMembersInjector(Provider<AppRepository> apiProvider) {
    // Java assertions are off unless enabled, so a null provider usually gets through and fails
    // only at injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SubscriptionActivity> create(Provider<AppRepository> apiProvider) {
    return new SubscriptionActivityMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SubscriptionActivity instance) {
    injectFields(instance);
  }

  public void injectFields(SubscriptionActivity instance) {
    // A null target throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = apiProvider.get();
  }
}
