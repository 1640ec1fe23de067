/*
 * Holds one user and device record read from or written as JSON, with VPN credentials, email,
 * verification status, client and device details. Each field has a Moshi @Json name equal to its
 * own name plus Gson's @Expose, so either library maps the same keys. The accessors store and
 * return values as given, with no checks. A key absent from the input leaves its field at the Java
 * default: 0 for the ints, null for the strings.
 */
package com.obsavex.lite.app.data.models;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

/**
 * Used as the body of UserResponse and as the result type of registerDevice callbacks in
 * InstanceIdService.
 */
public class UserModel {

    @Json(name = "sVPNPassword")
    @Expose
    private String sVPNPassword;
    @Json(name = "iConnection")
    @Expose
    private int iConnection;
    @Json(name = "iVerificationStatus")
    @Expose
    private int iVerificationStatus;
    @Json(name = "sVersion")
    @Expose
    private String sVersion;
    @Json(name = "sEmail")
    @Expose
    private String sEmail;
    @Json(name = "iClientId")
    @Expose
    private int iClientId;
    @Json(name = "sAppType")
    @Expose
    private String sAppType;
    @Json(name = "sDeviceType")
    @Expose
    private String sDeviceType;
    @Json(name = "sVPNUsername")
    @Expose
    private String sVPNUsername;
    @Json(name = "sDeviceId")
    @Expose
    private String sDeviceId;

    public String getSVPNPassword() {
        return sVPNPassword;
    }

    public void setSVPNPassword(String sVPNPassword) {
        this.sVPNPassword = sVPNPassword;
    }

    /**
     * This accessor pair uses a lowercase i, unlike its siblings, so callers and any
     * reflection-based tools must use getiConnection and setiConnection exactly.
     */
    public int getiConnection() {
        return iConnection;
    }

    public void setiConnection(int iConnection) {
        this.iConnection = iConnection;
    }

    public int getIVerificationStatus() {
        return iVerificationStatus;
    }

    public void setIVerificationStatus(int iVerificationStatus) {
        this.iVerificationStatus = iVerificationStatus;
    }

    public String getSVersion() {
        return sVersion;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    public String getSEmail() {
        return sEmail;
    }

    public void setSEmail(String sEmail) {
        this.sEmail = sEmail;
    }

    public int getIClientId() {
        return iClientId;
    }

    public void setIClientId(int iClientId) {
        this.iClientId = iClientId;
    }

    public String getSAppType() {
        return sAppType;
    }

    public void setSAppType(String sAppType) {
        this.sAppType = sAppType;
    }

    public String getSDeviceType() {
        return sDeviceType;
    }

    public void setSDeviceType(String sDeviceType) {
        this.sDeviceType = sDeviceType;
    }

    public String getSVPNUsername() {
        return sVPNUsername;
    }

    public void setSVPNUsername(String sVPNUsername) {
        this.sVPNUsername = sVPNUsername;
    }

    public String getSDeviceId() {
        return sDeviceId;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

}
