/*
 * Dagger members injector for AboutObsavexActivity. The constructor or create captures an
 * AppRepository provider, and injectMembers later fills an activity that already exists. Injection
 * has to run before the activity reads dataManager, because nothing else here assigns that field.
 */
package unnamed;

import com.obsavex.lite.app.ui.aboutObsavex.AboutObsavexActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AboutObsavexActivity.dataManager from the provider. Nothing else on the activity is
 * injected.
 */
public final class AboutObsavexMembersInjector implements MembersInjector<AboutObsavexActivity> {

    private final Provider<AppRepository> appRepositoryProvider;

    public AboutObsavexMembersInjector(Provider<AppRepository> appRepositoryProvider) {
        assert appRepositoryProvider != null;
        this.appRepositoryProvider = appRepositoryProvider;
    }

    public static MembersInjector<AboutObsavexActivity> create(Provider<AppRepository> appRepositoryProvider) {
        return new AboutObsavexMembersInjector(appRepositoryProvider);
    }

    @Override
    public void injectMembers(AboutObsavexActivity aboutObsavexActivity) {
        // A null activity fails at once with NullPointerException, before the provider is asked
        // for anything.
        if (aboutObsavexActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        aboutObsavexActivity.dataManager = appRepositoryProvider.get();
    }
}
