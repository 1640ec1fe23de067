package com.lorrovia.sdk.android.connection.speedTest;

import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.model.daynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.remote.AtomRepository;

/**
 * Base strategy for fetching speed test servers.
 */
public abstract class SpeedTestStrategy {

    /**
     * The Urls.
     */
    private ApiUrls urls;
    /**
     * The Repository.
     */
    AtomRepository repository;
    /**
     * The Properties.
     */
    VPNProperties properties;
    /**
     * The Credentials.
     */
    VPNCredentials credentials;


    /**
     * Stores the request context; subclasses invoke the api request to get the servers
     *
     * @param apiUrls         the apiUrls
     * @param atomRepository  the atomRepository
     * @param secretKey       the SDK secret key, sent for the access token
     * @param credentials     the credentials
     * @param speedTestCallBack the speedTestCallBack
     */
    public void getServers(ApiUrls apiUrls, AtomRepository atomRepository, String secretKey, VPNCredentials credentials, Callback<SpeedTestBody> speedTestCallBack) {
        // Records the request context only; no request is made here. Subclasses call it before
        // their own request, which reads repository; properties are set by subclass constructors
        // instead.
        this.urls = apiUrls;
        this.repository = atomRepository;
        this.credentials = credentials;
    }


}
