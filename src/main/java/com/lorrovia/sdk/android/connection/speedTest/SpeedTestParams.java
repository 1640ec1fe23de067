/*
 * Speed test strategy that requests servers without a PSK, sending the VPN properties converted by
 * Common.getVpnPropertiesParam together with the credentials.
 */
package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.daynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * The type Speed test params.
 */
public final class SpeedTestParams extends SpeedTestStrategy {

    /**
     * Instantiates a new Speed test params.
     *
     * @param properties the properties
     */
    public SpeedTestParams(VPNProperties properties) {
        this.properties = properties;
    }

    @Override
    public void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secretKey, VPNCredentials vpnCredentials, Callback<SpeedTestBody> speedTestCallBack) {
        // Stores the repository and credentials in the base fields; without this call, repository
        // is unset on the next line.
        super.getServers(apiUrls, atomRepository, secretKey, vpnCredentials, speedTestCallBack);

        // Uses the servers URL for requests made without a PSK, and passes the callback on to the
        // repository.
        this.repository.getServers(apiUrls.getSpeedtest_getServersWithoutPsk(), apiUrls.getAuth_accessToken(), secretKey, Common.getVpnPropertiesParam(properties), vpnCredentials, speedTestCallBack);
    }
}
