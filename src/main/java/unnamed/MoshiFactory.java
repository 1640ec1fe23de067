/*
 * Dagger factory that returns the Moshi converter factory from NetworkModule.provideMoshi, which
 * takes no inputs.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiFactory implements Factory<MoshiConverterFactory>
{
  private final NetworkModule module;

  public MoshiFactory(NetworkModule module)
  {
    assert module != null;
    this.module = module;
  }

  @Override public MoshiConverterFactory get()
  {
    // Each call creates a new MoshiConverterFactory; a null result would throw
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MoshiConverterFactory> create(NetworkModule module)
  {
    return new MoshiFactory(module);
  }
}
