/*
 * Speed test strategy that asks the repository for servers using the PSK taken from the VPN
 * properties. The base getServers call must come first, because it stores the repository this
 * method then uses.
 */
package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.daynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * The type Speed test psk.
 */
public final class SpeedTestPSK extends SpeedTestStrategy {


    /**
     * Instantiates a new Speed test psk.
     *
     * @param properties the properties
     */
    public SpeedTestPSK(VPNProperties properties) {
        this.properties = properties;
    }

    @Override
    public void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secretKey, VPNCredentials vpnCredentials, Callback<SpeedTestBody> speedTestCallBack) {
        super.getServers(apiUrls, atomRepository, secretKey, vpnCredentials, speedTestCallBack);
        // Sends the speedtest servers URL, the access token URL, the secret key and the PSK;
        // credentials are stored by the base class but not passed here.
        this.repository.getServers(apiUrls.getSpeedtest_getServers(), apiUrls.getAuth_accessToken(), secretKey, properties.getPSK(), speedTestCallBack);
    }
}
