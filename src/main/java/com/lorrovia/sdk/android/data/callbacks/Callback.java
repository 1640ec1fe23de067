/*
 * Delivers a single result value; errors arrive through OnErrorCallback's inherited methods.
 */
package com.lorrovia.sdk.android.data.callbacks;

public interface Callback<T> extends OnErrorCallback {
    void onSuccess(T value);
}
