// Stand-in for the deployed set-up of a run: the application the Robolectric runs declare. It
// starts the local servers that replace the app's and the SDK's servers (once per process), sets
// the shared run settings and points the app and the SDK at the servers before AppController
// starts.
package com.obsavex.lite.app;

import android.preference.PreferenceManager;

import com.obsavex.lite.app.data.models.dynamicUrls.ApiUrls;

import java.util.UUID;

import localserver.AppServer;
import localserver.SdkServer;

public class LocalAppController extends AppController {

    public static SdkServer sdkServer;
    public static AppServer appServer;

    @Override
    public void onCreate() {
        setIfUnset("obsavex.sdk_secret", UUID.randomUUID().toString());
        setIfUnset("obsavex.signature_salt", UUID.randomUUID().toString());
        setIfUnset("obsavex.mixpanel_token", UUID.randomUUID().toString());
        if (sdkServer == null) {
            sdkServer = SdkServer.start();
        }
        if (appServer == null) {
            appServer = AppServer.start();
        }
        System.setProperty("api_urls_url", sdkServer.baseUrl() + "api_urls.json");
        System.setProperty("obsavex.api_urls_endpoint", appServer.baseUrl() + "android/lite/api_urls.json");
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("API_URLS", "{\"base_url\":\"" + sdkServer.baseUrl() + "\"}").commit();
        ApiUrls urls = new ApiUrls();
        urls.setBase_url(appServer.baseUrl());
        ApiUrls.setInstance(this, urls);
        super.onCreate();
    }

    private static void setIfUnset(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
