/*
 * Delivers a whole list of results at once; errors arrive through OnErrorCallback's inherited
 * methods.
 */
package com.lorrovia.sdk.android.data.callbacks;

import java.util.List;

public interface CollectionCallback<T> extends OnErrorCallback {
    void onSuccess(List<T> list);
}
