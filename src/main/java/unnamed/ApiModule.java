/*
 * Dagger module that turns the Retrofit qualified "obsavex" into an ObsavexApi implementation
 * through retrofit.create.
 */
package unnamed;

import com.obsavex.lite.app.data.source.ObsavexApi;

import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

public class ApiModule {

  @Provides
  ObsavexApi provideObsavexApi(@Named("obsavex") Retrofit retrofit) {
    ObsavexApi obsavexApi = retrofit.create(ObsavexApi.class);
    return obsavexApi;
  }
}
