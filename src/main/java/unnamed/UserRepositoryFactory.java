/*
 * Dagger factory that builds an AppRepository around the ApiManager from sessionProvider through
 * ServiceModule.provideUserRepository.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<AppRepository> {
  private final ServiceModule module;
  private final Provider<ApiManager> sessionProvider;

  public UserRepositoryFactory(ServiceModule module, Provider<ApiManager> sessionProvider) {
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AppRepository get() {
    // The ApiManager is resolved first on every get and a new AppRepository wraps it; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserRepository(sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppRepository> create(ServiceModule module, Provider<ApiManager> sessionProvider) {
    return new UserRepositoryFactory(module, sessionProvider);
  }
}
