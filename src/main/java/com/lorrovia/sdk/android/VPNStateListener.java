package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;

/**
 * Connection state callbacks. Dial errors and redials both report the server, port and protocol in
 * use.
 */
public interface VPNStateListener {
    void onConnected();
    void onConnecting();
    void onDisconnected(boolean expected);
    void onDialError(String server, int port, String protocol, ConnectionDetails connectionDetails);
    void onStateChange(String stateFormLog);
    void onRedialing(String server, int port, String protocol, ConnectionDetails connectionDetails);
    void onPacketsTransmitted(String received, String send);
}
