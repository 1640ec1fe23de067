/*
 * Dagger members injector for the support ticket screen. The static create wraps a provider, and
 * injectMembers hands the instance to injectFields for its single assignment.
 */
package unnamed;

import com.obsavex.lite.app.ui.supportTicket.SupportTicketActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the support ticket activity's dataManager from the AppRepository provider, asking the provider
 * on every injection.
 */
public final class SupportTicketActivityMembersInjector implements MembersInjector<SupportTicketActivity> {
  private final Provider<AppRepository> apiProvider;

  public SupportTicketActivityMembersInjector(Provider<AppRepository> apiProvider) {
    // Java assertions run only when enabled, so a null provider normally passes here and fails at
    // the first injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SupportTicketActivity> create(Provider<AppRepository> apiProvider) {
    return new SupportTicketActivityMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SupportTicketActivity instance) {
    injectFields(instance);
  }

  public void injectFields(SupportTicketActivity instance) {
    // A null target is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = apiProvider.get();
  }
}
