/*
 * Dagger factory that wraps the directory from fileProvider in an OkHttp Cache through
 * NetworkModule.provideCache, capped at 10 * 1000 * 1000 = 10,000,000 bytes.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class CacheFactory implements Factory<Cache> {
      private final NetworkModule module;
      private final Provider<File> fileProvider;

      public CacheFactory(NetworkModule module, Provider<File> fileProvider){
        assert module != null;
        this.module = module;
        assert fileProvider != null;
        this.fileProvider = fileProvider;
      }

      @Override
      public Cache get(){
        // Every get builds a new Cache object over whatever directory the provider returns, and a
        // null result throws NullPointerException.
        return Preconditions.checkNotNull(
            module.provideCache(fileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

      public static Factory<Cache> create(NetworkModule module, Provider<File> fileProvider){
        return new CacheFactory(module, fileProvider);
      }
    }
