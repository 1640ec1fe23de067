/*
 * Dagger members injector that sets the deviceRepository field of a MessagingService from an
 * AppRepository provider.
 */
package unnamed;

import com.obsavex.lite.app.data.pushNotification.MessagingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagingServiceInjector implements MembersInjector<MessagingService> {
  private final Provider<AppRepository> repositoryProvider;

  public MessagingServiceInjector(Provider<AppRepository> repositoryProvider) {
    // This null check is an assert, so it runs only with assertions enabled. Without them, a null
    // provider fails at the first injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MessagingService> create(
      Provider<AppRepository> repositoryProvider) {
    return new MessagingServiceInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MessagingService instance) {
    injectMessagingService(instance);
  }

  public void injectMessagingService(MessagingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get on the provider for each injected service. A null service is rejected by the
    // check above before this line runs.
    instance.deviceRepository = repositoryProvider.get();
  }
}
