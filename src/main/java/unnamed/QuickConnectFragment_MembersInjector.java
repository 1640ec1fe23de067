/*
 * Dagger-style members injector for QuickConnectFragment. create wraps a provider, and
 * injectMembers casts its argument and hands it to injectFragment, which writes the provider's
 * value into the fragment.
 */
package unnamed;

import com.obsavex.lite.app.ui.main.quickConnect.QuickConnectFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's dataManager from the AppRepository provider, which is queried again on every
 * injection.
 */
public final class QuickConnectFragment_MembersInjector implements MembersInjector {

  private final Provider<AppRepository> userApiProvider;

  public QuickConnectFragment_MembersInjector(Provider<AppRepository> userApiProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider shows up later
    // as a NullPointerException in injectFragment.
    assert userApiProvider != null;
    this.userApiProvider = userApiProvider;

  }

  public static MembersInjector<QuickConnectFragment> create(Provider<AppRepository> userApiProvider) {
    return new QuickConnectFragment_MembersInjector(userApiProvider);
  }

  public void injectFragment(QuickConnectFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataManager =  userApiProvider.get();
    }
  }

  @Override
  public void injectMembers(Object o) {
    // An argument that is not a QuickConnectFragment fails this cast before any field is written.
    this.injectFragment((QuickConnectFragment) o);

  }
}
