/*
 * Callback with two error paths: one carries a message and code, the other network-only.
 */
package com.lorrovia.sdk.android.data.callbacks;

public interface OnErrorCallback {
    void onError(String error, int errorCode);
    void onNetworkError(String error);
}
