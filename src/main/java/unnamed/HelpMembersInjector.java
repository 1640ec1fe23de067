/*
 * Dagger members injector that fills the repository field of a help activity from a provider. It
 * asks the provider for a value on each injection.
 */
package unnamed;

import com.obsavex.lite.app.ui.help.HelpActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpMembersInjector implements MembersInjector<HelpActivity> {
  private final Provider<AppRepository> apiServiceProvider;

  public HelpMembersInjector(Provider<AppRepository> apiServiceProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<HelpActivity> create(Provider<AppRepository> apiServiceProvider) {  
    return new HelpMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(HelpActivity instance) {  
    // A null target fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.apiService = apiServiceProvider.get();
  }
}
