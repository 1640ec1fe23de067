package unnamed;

import com.obsavex.lite.app.data.source.ObsavexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Creates an ObsavexApi from the "obsavex" Retrofit. The provider is asked again on every get, and
 * nothing is held here.
 */
public final class ObsavexApiFactory implements Factory<ObsavexApi> 
{
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ObsavexApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider)
    {
      assert module != null;
      this.module = module;
      assert retrofitProvider != null;
      this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ObsavexApi get()
    {
      // A null from provideObsavexApi throws NullPointerException with this message.
      return Preconditions.checkNotNull(module.provideObsavexApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ObsavexApi> create(ApiModule module, Provider<Retrofit> retrofitProvider)
    {
      return new ObsavexApiFactory(module, retrofitProvider);
    }
}
