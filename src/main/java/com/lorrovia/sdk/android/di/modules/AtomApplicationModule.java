/*
 * Dagger module that exposes the Application it is given as both the Application and the Context
 * binding, each a scoped singleton, so every Context injected through it is the application.
 */
package com.lorrovia.sdk.android.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AtomApplicationModule {

    private final Application application;

    public AtomApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application application() {
        return application;
    }

    @Provides
    @Singleton
    Context context() {
        return application;
    }
}
