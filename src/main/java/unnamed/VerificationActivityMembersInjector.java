/*
 * Dagger members injector for the verification screen. create returns a new instance over the
 * given provider, and injectMembers forwards to injectFields, which does the single assignment.
 */
package unnamed;

import com.obsavex.lite.app.ui.verification.VerificationActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the verification activity's dataManager from the AppRepository provider, asking the provider
 * on every injection.
 */
public final class VerificationActivityMembersInjector implements MembersInjector<VerificationActivity> {
  private final Provider<AppRepository> apiProvider;

  public VerificationActivityMembersInjector(Provider<AppRepository> apiProvider) {
    // Assertions are disabled by default in Java, so a null provider typically passes here and
    // fails later, at injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<VerificationActivity> create(Provider<AppRepository> apiProvider) {
    return new VerificationActivityMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(VerificationActivity instance) {
    injectFields(instance);
  }

  public void injectFields(VerificationActivity instance) {
    // A null target throws before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = apiProvider.get();
  }
}
