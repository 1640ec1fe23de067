/*
 * Dagger factory for the "obsavex" Retrofit. Each get pulls an OkHttpClient, a Moshi converter and
 * an RxJava call adapter from its providers and hands them to
 * NetworkModule.provideObsavexRetrofit. ObsavexApiFactory takes the result to create the
 * ObsavexApi.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Builds the "obsavex" Retrofit against the base URL given to NetworkModule. Unlike the dailer
 * factory, it needs no Context.
 */
public final class ObsavexRetrofitFactory implements Factory<Retrofit>
{
  private final NetworkModule module;
  private final Provider<OkHttpClient> okHttpProvider;
  private final Provider<MoshiConverterFactory> moshiProvider;
  private final Provider<RxJavaCallAdapterFactory> rxJavaProvider;

  /**
   * The asserts run only with assertions enabled; otherwise a null provider is kept and fails at
   * the first get.
   */
  public ObsavexRetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpProvider, Provider<MoshiConverterFactory> moshiProvider, Provider<RxJavaCallAdapterFactory> rxJavaProvider)
  {
    assert module != null;
    this.module = module;
    assert okHttpProvider != null;
    this.okHttpProvider = okHttpProvider;
    assert moshiProvider != null;
    this.moshiProvider = moshiProvider;
    assert rxJavaProvider != null;
    this.rxJavaProvider = rxJavaProvider;
  }

  @Override public Retrofit get()
  {
    // Providers run in argument order, client first; every get builds a new Retrofit, and a null
    // one throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideObsavexRetrofit(okHttpProvider.get(), moshiProvider.get(), rxJavaProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<OkHttpClient> okHttpProvider, Provider<MoshiConverterFactory> moshiProvider, Provider<RxJavaCallAdapterFactory> rxJavaProvider)
  {
    return new ObsavexRetrofitFactory(module, okHttpProvider, moshiProvider, rxJavaProvider);
  }
}
