/*
 * Dagger members injector for the main activity. create wraps a repository provider, and
 * injectMembers assigns a value taken from that provider at injection time, so the activity's
 * field is only set once injection has run.
 */
package unnamed;

import com.obsavex.lite.app.ui.main.MainActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets dataManager on a MainActivity from the provider.
 */
public final class MainMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppRepository> apiServiceProvider;

  public MainMembersInjector(Provider<AppRepository> apiServiceProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<AppRepository> apiServiceProvider) {  
    return new MainMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    // A null target throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = apiServiceProvider.get();
  }
}
