package com.obsavex.lite.app;

/**
 * Keys kept in the native library loaded by AppController.
 */
public class StringsValues {
    public static native String getMixpanelKeyProduction();
    public static native String getVPNSDKSecret();
    public static native String getSignatureSalt();
}
