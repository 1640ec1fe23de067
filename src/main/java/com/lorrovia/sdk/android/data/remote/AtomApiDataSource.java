/*
 * Declares the remote calls the SDK makes: getting an access token, generating a VPN user, listing
 * cities, countries, data centers and protocols, fetching servers, reading the last connection
 * detail, verifying a dedicated IP user and posting VPN errors. Each method takes the endpoint url
 * and reports its result later through a Callback or CollectionCallback. The exception is
 * postVpnErrors, which gives nothing back. Every call except getAccessToken takes a token, so
 * getAccessToken comes first.
 */
package com.lorrovia.sdk.android.data.remote;

import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.accessToken.AccessToken;
import com.lorrovia.sdk.android.data.model.cities.CityModel;
import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyuser.VerifyUser;

import java.util.Map;

public interface AtomApiDataSource {

    void generateUser(String url, AccessToken accessToken, String uID, Callback<VpnUserModel> callback);

    /**
     * refreshToken lets the same call either obtain a first token or renew one.
     */
    void getAccessToken(String url, String secretKey, String grantType, String refreshToken, Callback<AccessToken> callback);

    void getCities(String url, AccessToken accessToken, CollectionCallback<CityModel> callback);

    void getCountries(String url, AccessToken accessToken, CollectionCallback<CountryWithDataCenter> callback);

    void getDataCenters(String url, AccessToken accessToken, CollectionCallback<DataCenterModel> callback);

    void getLastConnectionDetail(String url, AccessToken accessToken, String vpnUsername, Callback<ConnectionDetails> callback);

    void getProtocols(String url, AccessToken accessToken, String deviceType, CollectionCallback<Protocol> callback);

    void getServers(String url, AccessToken token, String psk, Callback<SpeedTestBody> callback);

    /**
     * Unlike getServers, this takes the token as a plain string and a params map in place of a
     * psk.
     */
    void getServersWithoutPSK(String url, String accessToken, Map<String, String> params, Callback<SpeedTestBody> callback);

    void postVpnErrors(String url, AccessToken accessToken, Map<String, String> body);

    void verifyDedicatedIpUser(String url, AccessToken accessToken, String hostName, String username, Callback<VerifyUser> callback);

}
