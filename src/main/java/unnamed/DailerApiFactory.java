/*
 * Dagger factory that produces a DailerApi by handing the Retrofit from retrofitProvider to
 * DailerApiModule.provideDailerApi.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DailerApiFactory implements Factory<DailerApi> {
  private final DailerApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DailerApiFactory(DailerApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DailerApi get() {
    // Each get asks the provider for a Retrofit and creates a fresh API proxy from it; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDailerApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DailerApi> create(
      DailerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new DailerApiFactory(module, retrofitProvider);
  }
}
