package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;

/**
 * Connection state callbacks. Dial errors and redials both report an error message and code, the
 * failure's own text (often empty) and the connection details.
 */
public interface VPNStateListener {
    void onConnected();
    void onConnecting();
    void onDisconnected(boolean expected);
    void onDialError(String message, int errorCode, String detail, ConnectionDetails connectionDetails);
    void onStateChange(String state);
    void onRedialing(String message, int errorCode, String detail, ConnectionDetails connectionDetails);
    void onPacketsTransmitted(String received, String send);
}
