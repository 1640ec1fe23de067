/*
 * Supplies a base address and endpoint names for API calls through one process-wide instance.
 * getInstance loads it lazily: it parses the JSON stored under "obsavex_api_urls" in the default
 * shared preferences and falls back to the built-in field values when that yields nothing.
 * setInstance replaces the cached instance and writes its JSON back under the same key, so both
 * the current process and later launches use it. Callers read every name through the getters.
 */
package com.obsavex.lite.app.data.models.dynamicUrls;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obsavex.lite.app.common.Utilities;

/**
 * Endpoint names for the API. Built-in defaults apply until a replacement set is stored under
 * "obsavex_api_urls".
 */
public class ApiUrls {

    /**
     * Cached after the first getInstance call. A change to the preference made any other way than
     * setInstance is not reread while the process lives.
     */
    private static ApiUrls instance;
    String base_url = "https://apiv3.service.example/";
    String base_url_old = "https://apiv2.service.example/";

    /**
     * These are bare endpoint names with no leading slash, unlike base_url, which ends in one.
     */
    String createTicketInZendesk = "createTicketInZendeskForAppType";
    String getHelpContent = "getHelpContentForApp";
    String appFeedback = "captureSurvey";
    String smartConnect = "smartConnect";
    String deviceRegister = "deviceRegister";
    String insertEmailForVerification = "insertEmailForVerification";
    String allProtocols = "getAllProtocols";
    String policyByType = "getPolicyByType";
    String verificationStatus = "getVerificationStatus";
    String bandwidth = "getBandwidth";

    public ApiUrls() {
    }

    public ApiUrls(ApiUrls urls) {
    }

    /**
     * The second null check covers two cases: no stored preference, and stored JSON that parses to
     * null. Either way the method never returns null.
     */
    public static ApiUrls getInstance(Context context) {
        if (instance == null)
            instance = Utilities.parseJson(PreferenceManager.getDefaultSharedPreferences(context).getString("obsavex_api_urls", null), ApiUrls.class);
        if (instance == null)
            instance = new ApiUrls();
        return instance;
    }

    /**
     * The cache is replaced first and apply() writes to disk in the background. The new value is
     * visible to getInstance at once, while the stored copy is saved later.
     */
    public static void setInstance(Context context, ApiUrls instance) {
        ApiUrls.instance = instance;
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("obsavex_api_urls", Utilities.toJson(instance));
        edit.apply();
    }

    public String getAllProtocols() {
        return allProtocols;
    }

    public String getAppFeedback() {
        return appFeedback;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public String getBase_url() {
        return base_url;
    }

    public String getCreateTicketInZendesk() {
        return createTicketInZendesk;
    }

    public String getDeviceRegister() {
        return deviceRegister;
    }

    /**
     * getGetHelpContent and getHelpContent read the same field, and the two matching setters below
     * both write it.
     */
    public String getGetHelpContent() {
        return getHelpContent;
    }

    public String getHelpContent() {
        return getHelpContent;
    }

    public String getInsertEmailForVerification() {
        return insertEmailForVerification;
    }

    public String getPolicyByType() {
        return policyByType;
    }

    public String getSmartConnect() {
        return smartConnect;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setAllProtocols(String allProtocols) {
        this.allProtocols = allProtocols;
    }

    public void setAppFeedback(String appFeedback) {
        this.appFeedback = appFeedback;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setCreateTicketInZendesk(String createTicketInZendesk) {
        this.createTicketInZendesk = createTicketInZendesk;
    }

    public void setDeviceRegister(String deviceRegister) {
        this.deviceRegister = deviceRegister;
    }

    public void setGetHelpContent(String getHelpContent) {
        this.getHelpContent = getHelpContent;
    }

    public void setHelpContent(String getHelpContent) {
        this.getHelpContent = getHelpContent;
    }

    public void setInsertEmailForVerification(String insertEmailForVerification) {
        this.insertEmailForVerification = insertEmailForVerification;
    }

    public void setPolicyByType(String policyByType) {
        this.policyByType = policyByType;
    }

    public void setSmartConnect(String smartConnect) {
        this.smartConnect = smartConnect;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }
}
