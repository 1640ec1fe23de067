/*
 * Receives each scanned port's outcome: onPortOpenSuccess when it is open, onPortOpenFail
 * otherwise.
 */
package com.lorrovia.sdk.android.multiport.portmanager.portscanner;

public interface HostAsyncResponse {
    void onPortOpenSuccess(int port);

    void onPortOpenFail(int port);
}
