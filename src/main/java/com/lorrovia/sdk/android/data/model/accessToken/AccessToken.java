/*
 * Token model parsed from the API, also kept as a process-wide singleton that is persisted as JSON
 * in DefaultPreference under ATOM_SDK_ACCESS_TOKEN. setInstance replaces the cached object and
 * writes it out. getInstance reads from preferences only while nothing is cached.
 */
package com.lorrovia.sdk.android.data.model.accessToken;

import com.lorrovia.sdk.android.common.DefaultPreference;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

public class AccessToken {

    @Expose
    @Json(name = "accessToken")
    private String accessToken;

    @Expose
    @Json(name = "expiry")
    private int expiry;

    @Expose
    @Json(name = "refreshToken")
    private String refreshToken;

    @Expose
    @Json(name = "resellerId")
    private String resellerId;

    private static AccessToken instance;

    private AccessToken() {
    }

    public static AccessToken getInstance(DefaultPreference defaultPreference) {
        if (instance == null) {
            Gson gson = new Gson();
            String json = defaultPreference.getString("ATOM_SDK_ACCESS_TOKEN", null);
            // With no stored string, Gson's fromJson returns null for null input, so instance
            // stays null and the next call reads preferences again.
            instance = gson.fromJson(json, AccessToken.class);
        }
        return instance;
    }

    public static void setInstance(AccessToken accessToken, DefaultPreference defaultPreference) {
        instance = accessToken;
        Gson gson = new Gson();
        String json = gson.toJson(accessToken);
        defaultPreference.putString("ATOM_SDK_ACCESS_TOKEN", json);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiry() {
        return expiry;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getResellerId() {
        return resellerId;
    }
}
