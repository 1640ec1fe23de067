/*
 * Retrofit declarations for the SDK's backend calls. Every method takes its full URL through @Url,
 * so endpoints come from caller-supplied dynamic URLs rather than a base path, and every call is
 * typed as an Envelope of a body model. Every method except accessToken sends the token in the
 * X-AccessToken header. All POST methods are form-encoded, sending fields either one by one or as
 * a map.
 */
package com.lorrovia.sdk.android.data;

import com.lorrovia.sdk.android.data.model.Envelope;
import com.lorrovia.sdk.android.data.model.accessToken.AccessToken;
import com.lorrovia.sdk.android.data.model.cities.CityBody;
import com.lorrovia.sdk.android.data.model.countries.CountryBody;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterBody;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.lorrovia.sdk.android.data.model.protocol.ProtocolBody;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyuser.VerifyUser;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Methods return Retrofit Calls, so nothing is sent until the caller executes or enqueues the
 * returned Call.
 */
public interface AtomApi {

    /**
     * Posts secretKey, grantType and refreshToken as form fields, and is the only method without
     * an X-AccessToken header. A null refreshToken is left out of the form, because Retrofit skips
     * null field values.
     */
    @FormUrlEncoded
    @POST
    Call<Envelope<AccessToken>> accessToken(@Url String accessToken_url, @Field("secretKey") String secretKey, @Field("grantType") String grantType, @Field("refreshToken") String refreshToken);

    /**
     * Posts the uuid as a form field and authorises with the X-AccessToken header; the result is a
     * VpnUserModel body wrapped in an Envelope.
     */
    @FormUrlEncoded
    @POST
    Call<Envelope<VpnUserModel>> generateUser(@Url String generateUser_url, @Header("X-AccessToken") String accessToken, @Field("uuid") String uuid);

    // dynamic URL supported
    @FormUrlEncoded
    @POST
    Call<Envelope<VerifyUser>> verifyDedicatedIpUser(@Url String verifyDedicatedUser_url, @Header("X-AccessToken") String accessToken,
                                                     @Field("sUserIp") String sUserIp, @Field("sUsername") String sUsername);
    // dynamic URL supported
    @GET
    Call<Envelope<CountryBody>> getCountries(@Url String getCountries_url, @Header("X-AccessToken") String accessToken);

    // dynamic URL supported
    @GET
    Call<Envelope<CityBody>> getCities(@Url String apiCities_url, @Header("X-AccessToken") String accessToken);

    // dynamic URL supported
    @GET
    Call<Envelope<DataCenterBody>> getDataCenters(@Url String getDataCenters_url, @Header("X-AccessToken") String accessToken);

    // dynamic URL supported
    @GET
    Call<Envelope<ProtocolBody>> getProtocols(@Url String getProtocols_url, @Header("X-AccessToken") String accessToken);

    // dynamic URL supported
    @FormUrlEncoded
    @POST
    Call<Envelope<SpeedTestBody>> getServers(@Url String getServers_url, @Header("X-AccessToken") String accessToken, @Field("sPsk") String psk);

    // dynamic URL supported
    @FormUrlEncoded
    @POST
    Call<Envelope<SpeedTestBody>> getServersWithParams(@Url String getServersWithParams_url, @Header("X-AccessToken") String accessToken, @FieldMap Map<String, String> map);

    // dynamic URL supported
    @FormUrlEncoded
    @POST
    Call<Envelope<ConnectionDetails>> getLastConnectionDetail(@Url String last_connection_details_url, @Header("X-AccessToken") String accessToken, @Field("sUsername") String sUsername);

    // dynamic URL supported
    @FormUrlEncoded
    @POST
    Call<Envelope<ConnectionDetails>> postVpnErrors(@Url String postVpnErrors_url, @Header("X-AccessToken") String accessToken, @FieldMap Map<String, String> map);

}
