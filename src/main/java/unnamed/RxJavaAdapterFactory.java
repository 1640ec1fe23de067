/*
 * Dagger factory that returns the RxJava call adapter factory from
 * NetworkModule.provideRxJavaAdapter, which needs no inputs.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class RxJavaAdapterFactory implements Factory<RxJavaCallAdapterFactory>
{
  private final NetworkModule module;

  public RxJavaAdapterFactory(NetworkModule module)
  {
    assert module != null;
    this.module = module;
  }

  @Override public RxJavaCallAdapterFactory get()
  {
    // Each get makes a new RxJavaCallAdapterFactory; a null result would throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRxJavaAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxJavaCallAdapterFactory> create(NetworkModule module)
  {
    return new RxJavaAdapterFactory(module);
  }
}
