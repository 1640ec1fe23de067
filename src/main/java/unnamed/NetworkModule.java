/*
 * Dagger module that assembles the HTTP stack. A cache directory under the app cache becomes an
 * OkHttp Cache, which goes into the OkHttpClient together with the logging interceptor. That
 * client, the Moshi converter and the RxJava adapter then feed the "obsavex" Retrofit. No method
 * here carries a scope annotation, and each one builds a new object per call.
 */
package unnamed;

import android.content.Context;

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

public class NetworkModule {

    /**
     * Overwritten with the newest client each time provideOkHttpClient runs, so it holds the last
     * one built, and it stays null before the first call.
     */
    public static OkHttpClient okHttpClient;

    private final String baseUrl;

    /**
     * Base URL for the "obsavex" Retrofit only. The "dailerxn" Retrofit reads its own from
     * resources.
     */
    public NetworkModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    File provideCacheDir(Context context) {
        File cachedDir = new File(context.getCacheDir(), "Okhttp-cache");
        // Creates the directory and any missing parents; when it already exists, the call changes
        // nothing.
        cachedDir.mkdirs();
        return cachedDir;
    }

    @Provides
    Cache provideCache(File cachedDir) {
        // The cap is 10 * 1000 * 1000 = 10,000,000 bytes, a decimal figure rather than 10 MiB.
        return new Cache(cachedDir, 10 * 1000 * 1000);
    }

    @Provides
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor, Cache cache) {
        // Reads and writes each time out after 60 seconds, while the connect timeout stays at
        // OkHttp's default.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cache(cache)
                .build();
        return okHttpClient;
    }

  /**
   * Logs requests and responses, bodies included, through the given logger in debug builds.
   */
  @Provides
  HttpLoggingInterceptor provideLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
    interceptor.setLevel(com.obsavex.lite.app.BuildConfig.DEBUG
            ? HttpLoggingInterceptor.Level.BODY
            : HttpLoggingInterceptor.Level.NONE);
    return interceptor;
  }

    @Provides
    @Named("obsavex")
    Retrofit provideObsavexRetrofit(OkHttpClient okHttpClient, MoshiConverterFactory moshiConverterFactory, RxJavaCallAdapterFactory rxJavaCallAdapter) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(moshiConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapter)
                .client(okHttpClient)
                .build();
    }

    @Provides
    MoshiConverterFactory provideMoshi() {
        return MoshiConverterFactory.create();
    }

    @Provides
    RxJavaCallAdapterFactory provideRxJavaAdapter() {
        return RxJavaCallAdapterFactory.create();
    }

    @Provides
    HttpLoggingInterceptor.Logger provideLogger() {
        return new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every line the interceptor emits is passed to AppLogger.log.
                AppLogger.log(message);
            }
        };
    }
}
