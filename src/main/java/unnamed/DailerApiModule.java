/*
 * Dagger module that creates the DailerApi proxy from the Retrofit qualified "dailerxn", kept
 * apart from the obsavex one.
 */
package unnamed;

import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

public class DailerApiModule {
    @Provides
    DailerApi provideDailerApi(@Named("dailerxn") Retrofit retrofit) {
        DailerApi dailerApi = retrofit.create(DailerApi.class);
        return dailerApi;
    }
}
