/*
 * Carries VPN credentials parsed from the JSON keys vpnUsername and vpnPassword, read back through
 * two getters.
 */
package com.lorrovia.sdk.android.data.model.user;

import com.squareup.moshi.Json;

public class VpnUserModel {

    @Json(name = "vpnPassword")
    private String password;

    @Json(name = "vpnUsername")
    private String username;

    public String getVpnPassword() {
        return password;
    }

    public String getVpnUsername() {
        return username;
    }
}
