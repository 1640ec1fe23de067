/*
 * Dagger module that builds a networking stack, every binding @Singleton and tagged
 * @Named("atomSdk"): a Logger feeding AppLogger.log, a body-level HttpLoggingInterceptor, a disk
 * Cache under the app cache directory, and an OkHttpClient combining them. A Retrofit then joins
 * that client with Moshi conversion and RxJava call adaptation at the constructor's base URL.
 * Consumers must ask for the same qualifier, as AtomApiModule does for Retrofit.
 */
package com.lorrovia.sdk.android.di.modules;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import unnamed.AppLogger;

@Module
public final class AtomNetworkModule {

    private final String baseUrl;

    public AtomNetworkModule(String baseUrl)
    {
        // The URL is stored unchecked; Retrofit validates it only when retrofit() runs, rejecting
        // a null or malformed URL or one whose path does not end in '/'.
        this.baseUrl = baseUrl;
    }

    @Provides
    @Singleton
    @Named("atomSdk")
    Retrofit retrofit(@Named("atomSdk") OkHttpClient okHttpClient,
                      @Named("atomSdk") MoshiConverterFactory moshiConverterFactory,
                      @Named("atomSdk") RxJavaCallAdapterFactory rxJavaCallAdapterFactory)
    {
       return new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .addConverterFactory(moshiConverterFactory)
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    @Named("atomSdk")
    OkHttpClient okHttpClient(@Named("atomSdk") HttpLoggingInterceptor loggingInterceptor, @Named("atomSdk") Cache cache )
    {
        // Read and write timeouts are 60 seconds each; the connect timeout is left at OkHttp's
        // default.
        return new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .cache(cache)
                .build();

    }

    @Provides
    @Singleton
    @Named("atomSdk")
    HttpLoggingInterceptor httpLoggingInterceptor(@Named("atomSdk") HttpLoggingInterceptor.Logger logger)
    {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(logger);
        // BODY logs request and response lines, headers and full bodies, each line going to the
        // injected Logger.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    @Provides
    @Singleton
    @Named("atomSdk")
    Cache cache(@Named("atomSdk") File cacheFile)
    {
        // 10*1000*1000 is 10,000,000 bytes, about 9.5 MiB, the cap past which OkHttp evicts least
        // recently used entries.
        return new Cache(cacheFile, 10*1000*1000); //10MB
    }

    @Provides
    @Singleton
    @Named("atomSdk")
    File cacheFile(Context context)
    {
        File file = new File(context.getCacheDir(), "Okhttp-cache");
        // Creates the directory and any missing parents; if it already exists nothing changes and
        // the same path is returned.
        file.mkdirs();
        return file;
    }

    @Provides
    @Singleton
    @Named("atomSdk")
    MoshiConverterFactory moshiConverterFactory()
    {
        return MoshiConverterFactory.create();
    }

    @Provides
    @Singleton
    @Named("atomSdk")
    RxJavaCallAdapterFactory rxJavaCallAdapterFactory()
    {
        return RxJavaCallAdapterFactory.create();
    }

    @Provides
    @Singleton
    @Named("atomSdk")
    HttpLoggingInterceptor.Logger logger()
    {
        return (String s) -> {
            AppLogger.log(s);
        };
    }


}
