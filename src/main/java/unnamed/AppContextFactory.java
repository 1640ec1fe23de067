/*
 * Dagger factory that hands out the Context from AppModule.provideContext on every get.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextFactory implements Factory<Context> {
      private final AppModule module;

    public AppContextFactory(AppModule module) {
      assert module != null;
      this.module = module;
    }

    public static Factory<Context> create(AppModule module) {
      return new AppContextFactory(module);
    }

    @Override
    public Context get() {
      // A null Context from the module throws NullPointerException with this message instead of
      // reaching callers.
      return Preconditions.checkNotNull(
          module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
  }
