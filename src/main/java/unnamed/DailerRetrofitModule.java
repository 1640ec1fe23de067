package unnamed;

import android.content.Context;

import com.obsavex.lite.app.R;

import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class DailerRetrofitModule {

    /**
     * Qualified "dailerxn" so it does not clash with the "obsavex" Retrofit. Its base URL comes from
     * a string resource, not from the NetworkModule constructor.
     */
    @Provides
    @Named("dailerxn")
    Retrofit provideDailerRetrofit(Context context, OkHttpClient okHttpClient, MoshiConverterFactory moshiConverterFactory, RxJavaCallAdapterFactory rxJavaCallAdapter) {
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.dailerxn_base_url))
                .addCallAdapterFactory(rxJavaCallAdapter)
                .addConverterFactory(moshiConverterFactory)
                .client(okHttpClient)
                .build();
    }
}
