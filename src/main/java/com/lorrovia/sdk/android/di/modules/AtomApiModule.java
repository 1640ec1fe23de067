/*
 * Dagger module that turns the Retrofit qualified @Named("atomSdk") into an AtomApi
 * implementation. It then wraps that AtomApi, together with a Context, in an
 * AtomRemoteDataSourceImpl exposed as AtomApiDataSource.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;
import com.lorrovia.sdk.android.data.remote.AtomRemoteDataSourceImpl;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module
public class AtomApiModule {

    @Singleton
    @Provides
    AtomApi atomApi(@Named("atomSdk")Retrofit retrofit)
    {
         // Retrofit answers with a dynamic proxy, so AtomApi must be an interface.
         return retrofit.create(AtomApi.class);
    }

    @Singleton
    @Provides
    AtomApiDataSource atomApiDataSource(Context context, AtomApi atomApi)
    {
        return new AtomRemoteDataSourceImpl(context, atomApi);
    }
}
