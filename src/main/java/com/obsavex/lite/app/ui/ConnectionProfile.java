/*
 * Holds the user's account, device and VPN connection settings as one shared profile, kept in app
 * preferences as JSON under the key CONNECTED_PROFILE. getConnectingProfile lazily creates the
 * shared instance and replaces it with the stored copy when one exists, and saveConnectionProfile
 * writes that shared instance back. Every setter assigns its field and then saves at once, so
 * storage mirrors the last change. setConnectionProfile only swaps the in-memory instance without
 * saving. Callers should change fields through the instance returned by getConnectingProfile,
 * because saving always writes that instance.
 */
package com.obsavex.lite.app.ui;

import android.text.TextUtils;

import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.common.Utilities;

import java.io.Serializable;

public class ConnectionProfile implements Serializable {

    /**
     * All numeric fields are 0 in a newly constructed profile until a setter or the stored JSON
     * supplies them.
     */
    private int cityId,
            defaultProtocolId,
            protocolId,
            protocolNumber1,
            protocolNumber2,
            protocolNumber3,
            protocolSwitchNumber,
            iConnection,
            iBandwidth,
            iVerificationStatus,
            iIsPremium;

    /**
     * Strings start as null in a new profile, except protocolName, which starts empty so
     * getProtocolName returns "" until it is set.
     */
    private String uuid,
            username,
            firstname,
            lastname,
            expiry,
            plan,
            protocolName = "",
            deviceId,
            deviceToken,
            recommendedProtocolId,
            selectedServerType,
            sVPNUserName,
            sVPNPassword,
            sGUID;

    private boolean isSmartConnectEnabled;

    /**
     * The single in-memory profile shared across the app. Being static, it is not part of the
     * Java-serialized or JSON form of any instance.
     */
    private static ConnectionProfile currentProfile;

    /**
     * The first call creates an empty profile and then, if the preference holds a non-empty
     * string, parses that string and lets the result replace the empty profile. Later calls return
     * the same instance without reading preferences again. With nothing stored, the blank profile
     * is kept, and it reaches storage only when a setter or saveConnectionProfile runs.
     */
    public static ConnectionProfile getConnectingProfile() {
        if (currentProfile == null) {
            currentProfile = new ConnectionProfile();
            String connectionProfile = Utilities.getStringPref(AppController.getInstance().getApplicationContext(), "CONNECTED_PROFILE");
            if (connectionProfile != null && !connectionProfile.equals("")) {
                setConnectionProfile(Utilities.parseJson(Utilities.getStringPref(AppController.getInstance().
                        getApplicationContext(), "CONNECTED_PROFILE"), ConnectionProfile.class));
            }
        }
        return currentProfile;
    }

    /**
     * Writes the shared instance rather than any caller-supplied object, and triggers the lazy
     * load first if nothing is in memory yet.
     */
    public static void saveConnectionProfile() {
        Utilities.putObjectPref(AppController.getInstance().getApplicationContext(), "CONNECTED_PROFILE", ConnectionProfile.getConnectingProfile());
    }

    /**
     * Replaces the shared instance without persisting it, so call saveConnectionProfile afterwards
     * if the new profile must be stored.
     */
    public static void setConnectionProfile(ConnectionProfile connectionProfile) {
        currentProfile = connectionProfile;
    }

    /**
     * Declared apart from the other strings but stored the same way. It starts empty, so getEmail
     * returns "" in a new profile.
     */
    private String email = "";
    public ConnectionProfile() {
    }

    public int getBandwidth() {
        return iBandwidth;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDefaultProtocolId() {
        return defaultProtocolId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmail() {
        return email;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPlan() {
        return plan;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public String getProtocolName() {
        return protocolName;
    }


    public int getProtocolNumber1() {
        return protocolNumber1;
    }

    public int getProtocolNumber2() {
        return protocolNumber2;
    }

    public int getProtocolNumber3() {
        return protocolNumber3;
    }

    public int getProtocolSwitchNumber() {
        return protocolSwitchNumber;
    }
    public String getRecommendedProtocolId() {
        return recommendedProtocolId;
    }

    public String getSelectedServerType() {
        // Falls back to the label "Smart Connect" when no server type is set, including when it
        // was set to an empty string, so callers never get null or empty here.
        return (TextUtils.isEmpty(selectedServerType) ? "Smart Connect" : selectedServerType);
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSmartConnectEnabled() {
        return isSmartConnectEnabled;
    }

    /**
     * Every setter follows this pattern: assign, then save. Calling a setter on an instance other
     * than the shared one changes that instance but saves the shared profile, so the change is not
     * stored. Setting several fields causes one full write per field.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
        saveConnectionProfile();
    }

    public void setBandwidth(int iBandwidth) {
        this.iBandwidth = iBandwidth;
        saveConnectionProfile();
    }

    public void setDefaultProtocolId(int defaultProtocolId) {
        this.defaultProtocolId = defaultProtocolId;
        saveConnectionProfile();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        saveConnectionProfile();
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        saveConnectionProfile();
    }

    public void setEmail(String email) {
        this.email = email;
        saveConnectionProfile();
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
        saveConnectionProfile();
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
        saveConnectionProfile();
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
        saveConnectionProfile();
    }

    public void setPlan(String plan) {
        this.plan = plan;
        saveConnectionProfile();
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
        saveConnectionProfile();
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
        saveConnectionProfile();
    }

    public void setProtocolNumber1(int protocolNumber1) {
        this.protocolNumber1 = protocolNumber1;
        saveConnectionProfile();
    }

    public void setProtocolNumber2(int protocolNumber2) {
        this.protocolNumber2 = protocolNumber2;
        saveConnectionProfile();
    }

    public void setProtocolNumber3(int protocolNumber3) {
        this.protocolNumber3 = protocolNumber3;
        saveConnectionProfile();
    }

    public void setProtocolSwitchNumber(int protocolSwitchNumber) {
        this.protocolSwitchNumber = protocolSwitchNumber;
        saveConnectionProfile();
    }

    public void setRecommendedProtocolId(String recommendedProtocolId) {
        this.recommendedProtocolId = recommendedProtocolId;
        saveConnectionProfile();
    }

    public void setSelectedServerType(String selectedServerType) {
        this.selectedServerType = selectedServerType;
        saveConnectionProfile();
    }

    public void setSmartConnectEnabled(boolean smartConnectEnabled) {
        isSmartConnectEnabled = smartConnectEnabled;
        saveConnectionProfile();
    }

    public void setUsername(String username) {
        this.username = username;
        saveConnectionProfile();
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        saveConnectionProfile();
    }

    public void setiVerificationStatus(int iVerificationStatus) {
        this.iVerificationStatus = iVerificationStatus;
        saveConnectionProfile();
    }

    public void setiConnection(int iConnection) {
        this.iConnection = iConnection;
        saveConnectionProfile();
    }

    public int getiConnection() {
        return iConnection;
    }

    public int getiVerificationStatus() {
        return iVerificationStatus;
    }

    public int getiIsPremium() {
        return iIsPremium;
    }

    public void setiIsPremium(int iIsPremium) {
        this.iIsPremium = iIsPremium;
        saveConnectionProfile();
    }

    public String getsVPNUserName() {
        return sVPNUserName;
    }

    public void setsVPNUserName(String sVPNUserName) {
        this.sVPNUserName = sVPNUserName;
        saveConnectionProfile();
    }

    public String getsVPNPassword() {
        return sVPNPassword;
    }

    public void setsVPNPassword(String sVPNPassword) {
        this.sVPNPassword = sVPNPassword;
        saveConnectionProfile();
    }

    public String getsGUID() {
        return sGUID;
    }

    public void setsGUID(String sGUID) {
        this.sGUID = sGUID;
        saveConnectionProfile();
    }
}
