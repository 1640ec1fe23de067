/*
 * Moshi model of the ad policy: one boolean per ad moment (connect, disconnect, help, launch,
 * resume, closing a promotion), read from snake_case keys and exposed through get-prefixed
 * getters. A key missing from the JSON leaves its flag false.
 */
package com.obsavex.lite.app.data.models;

import com.squareup.moshi.Json;

public class AdmobPolicy {

    @Json(name = "ad_connect")
    private boolean adConnect;
    @Json(name = "ad_disconnected")
    private boolean adDisconnected;
    @Json(name = "ad_help")
    private boolean adHelp;
    @Json(name = "ad_launch")
    private boolean adLaunch;
    @Json(name = "ad_resume")
    private boolean adResume;
    @Json(name = "ad_promotion_close")
    private boolean adPromotionClose;

    public boolean getAdConnect() {
        return adConnect;
    }

    public boolean getAdDisconnected() {
        return adDisconnected;
    }

    public boolean getAdHelp() {
        return adHelp;
    }

    public boolean getAdLaunch() {
        return adLaunch;
    }

    public boolean getAdResume() {
        return adResume;
    }

    public boolean getAdPromotionClose() {
        return adPromotionClose;
    }

}
