/*
 * Dagger factory behind the "dailerxn" Retrofit. Each get collects a Context, an OkHttpClient, a
 * Moshi converter and an RxJava call adapter from four providers and passes them to
 * DailerRetrofitModule.provideDailerRetrofit. DailerApiFactory consumes the result, so this step
 * comes just before the DailerApi in the chain.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class DailerRetrofitFactory implements Factory<Retrofit>
{
  private final DailerRetrofitModule module;
  private final Provider<Context> contextProvider;
  private final Provider<OkHttpClient> okHttpProvider;
  private final Provider<MoshiConverterFactory> moshiProvider;
  private final Provider<RxJavaCallAdapterFactory> rxJavaProvider;

  /**
   * The asserts check only when assertions are enabled; with them off, a null provider is stored
   * and fails at the first get.
   */
  public DailerRetrofitFactory(DailerRetrofitModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpProvider, Provider<MoshiConverterFactory> moshiProvider, Provider<RxJavaCallAdapterFactory> rxJavaProvider)
  {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert okHttpProvider != null;
    this.okHttpProvider = okHttpProvider;
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
    assert rxJavaProvider != null;
    this.rxJavaProvider = rxJavaProvider;
  }

  @Override public Retrofit get()
  {
    // Providers are called in argument order, Context first and call adapter last, and the module
    // builds a new Retrofit on each call; a null return throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideDailerRetrofit(contextProvider.get(), okHttpProvider.get(), moshiProvider.get(), rxJavaProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(DailerRetrofitModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpProvider, Provider<MoshiConverterFactory> moshiProvider, Provider<RxJavaCallAdapterFactory> rxJavaProvider)
  {
    return new DailerRetrofitFactory(module, contextProvider, okHttpProvider, moshiProvider, rxJavaProvider);
  }
}
