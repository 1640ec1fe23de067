/*
 * Callback type with one no-argument method for implementers to supply.
 */
package com.lorrovia.sdk.android;

public interface UnableToConnect {
    void unableToConnect();
}
