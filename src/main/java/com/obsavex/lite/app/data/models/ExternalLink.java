/*
 * Moshi model of the policy's nine links, each a string read from its snake_case key and null when
 * that key is absent; the class offers getters only.
 */
package com.obsavex.lite.app.data.models;

import com.squareup.moshi.Json;

/**
 * Links of the policy, keyed like the LinkKeys preferences they are stored under.
 */
public class ExternalLink {

    @Json(name = "share_link")
    private String shareLink;
    @Json(name = "terms_condition")
    private String termsCondition;
    @Json(name = "privacy_policy")
    private String privacyPolicy;
    @Json(name = "support")
    private String support;
    @Json(name = "download_link")
    private String downloadLink;
    @Json(name = "download_ios_link")
    private String downloadIosLink;
    @Json(name = "download_android_link")
    private String downloadAndroidLink;
    @Json(name = "download_windows_link")
    private String downloadWindowsLink;
    @Json(name = "download_mac_link")
    private String downloadMacLink;

    public String getShareLink() {
        return shareLink;
    }

    /**
     * The getter name is plural while the key is the singular "terms_condition"; search by the
     * key, not by the getter name.
     */
    public String getTermsConditions() {
        return termsCondition;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getSupport() {
        return support;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    /**
     * Getter names put the platform first, while keys put it after "download": getIosDownloadLink
     * reads "download_ios_link", and the Android, Windows and Mac getters follow the same pattern.
     */
    public String getIosDownloadLink() {
        return downloadIosLink;
    }

    public String getAndroidDownloadLink() {
        return downloadAndroidLink;
    }

    public String getWindowsDownloadLink() {
        return downloadWindowsLink;
    }

    public String getMacDownloadLink() {
        return downloadMacLink;
    }

}
