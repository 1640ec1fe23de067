/*
 * Dagger module layered on an Application binding that another module in the component must
 * supply. It opens the app's default SharedPreferences and wraps them in a DefaultPreference; both
 * are singletons, so every injectee shares one store.
 */
package com.lorrovia.sdk.android.di.modules;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lorrovia.sdk.android.common.DefaultPreference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AtomSharedPrefModule {

    @Provides
    @Singleton
    SharedPreferences sharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    DefaultPreference defaultPreference(SharedPreferences preferences) {
        return new DefaultPreference(preferences);
    }
}
