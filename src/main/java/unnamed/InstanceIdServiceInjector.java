/*
 * Dagger members injector that fills the deviceRepository field of an InstanceIdService with an
 * AppRepository taken from the provider passed in at creation.
 */
package unnamed;

import com.obsavex.lite.app.data.pushNotification.InstanceIdService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstanceIdServiceInjector implements MembersInjector<InstanceIdService> {
  private final Provider<AppRepository> repositoryProvider;

  public InstanceIdServiceInjector(Provider<AppRepository> repositoryProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider is accepted here
    // and fails later, at the first injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<InstanceIdService> create(
      Provider<AppRepository> repositoryProvider) {
    return new InstanceIdServiceInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(InstanceIdService instance) {
    injectInstanceIdService(instance);
  }

  public void injectInstanceIdService(InstanceIdService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether services share one repository depends
    // on how it is bound.
    instance.deviceRepository = repositoryProvider.get();
  }
}
