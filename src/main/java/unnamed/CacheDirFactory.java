/*
 * Dagger factory for the OkHttp cache directory. Each get asks contextProvider for a Context and
 * passes it to NetworkModule.provideCacheDir, which creates the directory when it does not exist.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class CacheDirFactory implements Factory<File> {
      private final NetworkModule module;
      private final Provider<Context> contextProvider;

      public CacheDirFactory(NetworkModule module, Provider<Context> contextProvider){
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
      }

      @Override
      public File get(){
        // The Context is resolved before the module call, and a null directory throws
        // NullPointerException with the given message.
        return Preconditions.checkNotNull(
            module.provideCacheDir(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

      public static Factory<File> create(NetworkModule module, Provider<Context> contextProvider){
        return new CacheDirFactory(module, contextProvider);
      }
    }
