/*
 * Dagger factory that builds AtomRemoteDataSourceImpl, pulling a Context and an AtomApi from their
 * providers at the moment get() runs. create() is the static entry point. The constructor asserts
 * that both providers are non-null, which takes effect only when Java assertions are enabled.
 */
package com.lorrovia.sdk.android.data.remote;

import android.content.Context;

import com.lorrovia.sdk.android.data.AtomApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AtomRemoteDataSourceImpl_Factory implements Factory<AtomRemoteDataSourceImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<AtomApi> mAtomApiProvider;

    public AtomRemoteDataSourceImpl_Factory(
            Provider<Context> contextProvider,
            Provider<AtomApi> mAtomApiProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert mAtomApiProvider != null;
        this.mAtomApiProvider = mAtomApiProvider;
    }

    @Override
    public AtomRemoteDataSourceImpl get() {
        // Returns a new instance on every call; nothing is cached.
        return new AtomRemoteDataSourceImpl(contextProvider.get(), mAtomApiProvider.get());
    }

    public static Factory<AtomRemoteDataSourceImpl> create(
            Provider<Context> contextProvider,
            Provider<AtomApi> mAtomApiProvider) {
        return new AtomRemoteDataSourceImpl_Factory(contextProvider, mAtomApiProvider);
    }
}
