// Stand-in for the native library behind StringsValues (libStringsValues.so, not to be had): a
// Robolectric shadow that returns the run settings the local servers also read, "" when unset.
package com.obsavex.lite.app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.obsavex.lite.app.StringsValues", isInAndroidSdk = false)
public class ShadowStringsValues {

    @Implementation
    protected static String getMixpanelKeyProduction() {
        return System.getProperty("obsavex.mixpanel_token", "");
    }

    @Implementation
    protected static String getVPNSDKSecret() {
        return System.getProperty("obsavex.sdk_secret", "");
    }

    @Implementation
    protected static String getSignatureSalt() {
        return System.getProperty("obsavex.signature_salt", "");
    }
}
