/*
 * Implements AtomSDKComponent by wiring module factories into a graph of providers that supplies
 * AtomManager with an AtomRepository and a DefaultPreference. The Builder collects the modules,
 * and build passes it to the constructor, which calls initialize once to create every provider.
 * All providers except the repository one are wrapped in DoubleCheck, so each of those objects is
 * made on first request and reused for the life of the component. Each repository is new, yet all
 * of them share one data source and one preference. Two components built separately share none of
 * these objects.
 */
package com.lorrovia.sdk.android.di.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.AtomManager_MembersInjector;
import com.lorrovia.sdk.android.common.DefaultPreference;
import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.remote.AtomApiDataSource;
import com.lorrovia.sdk.android.data.remote.AtomRepository;
import com.lorrovia.sdk.android.data.remote.AtomRepository_Factory;
import com.lorrovia.sdk.android.di.modules.AtomApiModule;
import com.lorrovia.sdk.android.di.modules.AtomApiModule_AtomApiDataSourceFactory;
import com.lorrovia.sdk.android.di.modules.AtomApiModule_AtomApiFactory;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule_ApplicationFactory;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule_ContextFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_CacheFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_CacheFileFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_HttpLoggingInterceptorFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_LoggerFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_MoshiConverterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_OkHttpClientFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_RetrofitFactory;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule_RxJavaCallAdapterFactoryFactory;
import com.lorrovia.sdk.android.di.modules.AtomSharedPrefModule;
import com.lorrovia.sdk.android.di.modules.AtomSharedPrefModule_DefaultPreferenceFactory;
import com.lorrovia.sdk.android.di.modules.AtomSharedPrefModule_SharedPreferencesFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

import unnamed.VpnStatusMonitor;

public final class DaggerAtomSDKComponent implements AtomSDKComponent {
  /**
   * Each provider field is assigned once, in initialize, and never reassigned afterwards.
   */
  private Provider<Context> contextProvider;

  private Provider<HttpLoggingInterceptor.Logger> loggerProvider;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private Provider<File> cacheFileProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  private Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<AtomApi> atomApiProvider;

  private Provider<AtomApiDataSource> atomApiDataSourceProvider;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<DefaultPreference> defaultPreferenceProvider;

  /**
   * Not wrapped in DoubleCheck, unlike the others, so every get() on it builds a new
   * AtomRepository.
   */
  private Provider<AtomRepository> atomRepositoryProvider;

  /**
   * Fills AtomManager's injected members from the repository and preference providers.
   */
  private MembersInjector<AtomManager> atomManagerMembersInjector;


  /**
   * The assert runs only with assertions enabled; build always passes its own builder.
   */
  private DaggerAtomSDKComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each create call receives the current value of the fields it depends
   * on, so a provider assigned before its dependencies would be given null. The network chain runs
   * from logger to interceptor, and from context to cache file to cache. Interceptor and cache
   * then feed the OkHttp client, which together with Moshi and the RxJava adapter builds Retrofit,
   * then AtomApi and AtomApiDataSource.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        DoubleCheck.<Context>provider(
            AtomApplicationModule_ContextFactory.create(builder.atomApplicationModule));
    this.loggerProvider =
        DoubleCheck.<HttpLoggingInterceptor.Logger>provider(
            AtomNetworkModule_LoggerFactory.create(builder.atomNetworkModule));
    this.httpLoggingInterceptorProvider =
        DoubleCheck.<HttpLoggingInterceptor>provider(
            AtomNetworkModule_HttpLoggingInterceptorFactory.create(
                builder.atomNetworkModule, this.loggerProvider));
    this.cacheFileProvider =
        DoubleCheck.<File>provider(
            AtomNetworkModule_CacheFileFactory.create(
                builder.atomNetworkModule, this.contextProvider));
    this.cacheProvider =
        DoubleCheck.<Cache>provider(
            AtomNetworkModule_CacheFactory.create(builder.atomNetworkModule, this.cacheFileProvider));
    this.okHttpClientProvider =
        DoubleCheck.<OkHttpClient>provider(
            AtomNetworkModule_OkHttpClientFactory.create(
                builder.atomNetworkModule, this.httpLoggingInterceptorProvider, this.cacheProvider));
    this.moshiConverterFactoryProvider =
        DoubleCheck.<MoshiConverterFactory>provider(
            AtomNetworkModule_MoshiConverterFactoryFactory.create(builder.atomNetworkModule));
    this.rxJavaCallAdapterFactoryProvider =
        DoubleCheck.<RxJavaCallAdapterFactory>provider(
            AtomNetworkModule_RxJavaCallAdapterFactoryFactory.create(builder.atomNetworkModule));
    this.retrofitProvider =
        DoubleCheck.<Retrofit>provider(
            AtomNetworkModule_RetrofitFactory.create(
                builder.atomNetworkModule,
                this.okHttpClientProvider,
                this.moshiConverterFactoryProvider,
                this.rxJavaCallAdapterFactoryProvider));
    // AtomApi is made from the single Retrofit instance, and the data source needs both it and the
    // context.
    this.atomApiProvider =
        DoubleCheck.<AtomApi>provider(
            AtomApiModule_AtomApiFactory.create(builder.atomApiModule, this.retrofitProvider));
    this.atomApiDataSourceProvider =
        DoubleCheck.<AtomApiDataSource>provider(
            AtomApiModule_AtomApiDataSourceFactory.create(
                builder.atomApiModule, this.contextProvider, this.atomApiProvider));
    // The preference chain starts from the Application instead of contextProvider: the Application
    // gives SharedPreferences, which gives DefaultPreference.
    this.applicationProvider =
        DoubleCheck.<Application>provider(
            AtomApplicationModule_ApplicationFactory.create(builder.atomApplicationModule));
    this.sharedPreferencesProvider =
        DoubleCheck.<SharedPreferences>provider(
            AtomSharedPrefModule_SharedPreferencesFactory.create(
                builder.atomSharedPrefModule, this.applicationProvider));
    this.defaultPreferenceProvider =
        DoubleCheck.<DefaultPreference>provider(
            AtomSharedPrefModule_DefaultPreferenceFactory.create(
                builder.atomSharedPrefModule, this.sharedPreferencesProvider));
    this.atomRepositoryProvider =
        AtomRepository_Factory.create(this.atomApiDataSourceProvider, this.defaultPreferenceProvider);
    this.atomManagerMembersInjector =
        AtomManager_MembersInjector.create(
            this.atomRepositoryProvider, this.defaultPreferenceProvider);
  }

  @Override
  public void injectAtom(AtomManager atomManager) {
    // Sets atomManager's injected fields from the providers built in initialize.
    atomManagerMembersInjector.injectMembers(atomManager);
  }

  @Override
  public void injectPreference(VpnStatusMonitor status) {
    // Uses a no-op injector, so this call leaves status unchanged.
    MembersInjectors.<VpnStatusMonitor>noOp().injectMembers(status);
  }

  /**
   * Collects modules before build; each setter rejects null through Preconditions.checkNotNull,
   * which throws NullPointerException.
   */
  public static final class Builder {
    private AtomApiModule atomApiModule;

    private AtomApplicationModule atomApplicationModule;

    private AtomNetworkModule atomNetworkModule;

    private AtomSharedPrefModule atomSharedPrefModule;

    private Builder() {}

    /**
     * The application and network modules carry the Application and the base URL, so build throws
     * IllegalStateException when either is missing. The API and shared-preference modules take no
     * arguments, so they are created with defaults when not set.
     */
    public AtomSDKComponent build() {
      if (atomApplicationModule == null) {
        throw new IllegalStateException(
            AtomApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (atomNetworkModule == null) {
        throw new IllegalStateException(AtomNetworkModule.class.getCanonicalName() + " must be set");
      }
      if (atomApiModule == null) {
        this.atomApiModule = new AtomApiModule();
      }
      if (atomSharedPrefModule == null) {
        this.atomSharedPrefModule = new AtomSharedPrefModule();
      }
      // The builder itself is handed to the component, and its modules are read only inside
      // initialize.
      return new DaggerAtomSDKComponent(this);
    }

    public Builder atomApiModule(AtomApiModule atomApiModule) {
      this.atomApiModule = Preconditions.checkNotNull(atomApiModule);
      return this;
    }

    public Builder atomApplicationModule(AtomApplicationModule atomApplicationModule) {
      this.atomApplicationModule = Preconditions.checkNotNull(atomApplicationModule);
      return this;
    }

    public Builder atomNetworkModule(AtomNetworkModule atomNetworkModule) {
      this.atomNetworkModule = Preconditions.checkNotNull(atomNetworkModule);
      return this;
    }

    public Builder atomSharedPrefModule(AtomSharedPrefModule atomSharedPrefModule) {
      this.atomSharedPrefModule = Preconditions.checkNotNull(atomSharedPrefModule);
      return this;
    }
  }
}
