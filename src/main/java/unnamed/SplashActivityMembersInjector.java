package unnamed;

import com.obsavex.lite.app.ui.splash.SplashActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the splash activity's dataManager from the AppRepository provider. The provider is asked on
 * every injection, so sharing depends on its scope.
 */
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AppRepository> apiProvider;

  public SplashActivityMembersInjector(Provider<AppRepository> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<AppRepository> apiProvider) {
    return new SplashActivityMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectFields(instance);
  }

  public void injectFields(SplashActivity instance) {
    // A null target throws instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = apiProvider.get();
  }
}
