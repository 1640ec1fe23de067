/*
 * Implements the remote data source over the Retrofit AtomApi. Each method checks its required
 * arguments, builds a Call and enqueues it, so results arrive later through Retrofit's callback
 * rather than as return values. Every response goes through the same ladder. A transport failure
 * goes to onNetworkError with the throwable's message. A non-2xx status or an envelope with no
 * header maps to an SDK code from Errors. A header code of 1 sends the body, or a list taken from
 * it, to onSuccess. Any other header code goes to onError with the server's message. postVpnErrors
 * differs: it has no callback and keeps the outcome to itself.
 */
package com.lorrovia.sdk.android.data.remote;

import android.content.Context;

import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.data.AtomApi;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.Envelope;
import com.lorrovia.sdk.android.data.model.accessToken.AccessToken;
import com.lorrovia.sdk.android.data.model.cities.CityBody;
import com.lorrovia.sdk.android.data.model.cities.CityModel;
import com.lorrovia.sdk.android.data.model.countries.CountryBody;
import com.lorrovia.sdk.android.data.model.countries.CountryWithDataCenter;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterBody;
import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.lorrovia.sdk.android.data.model.protocol.ProtocolBody;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyuser.VerifyUser;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class AtomRemoteDataSourceImpl implements AtomApiDataSource {

    private final AtomApi mAtomApi;
    private final Context context;

    /**
     * Dagger calls this with a Context and an AtomApi; AtomRemoteDataSourceImpl_Factory builds
     * instances the same way.
     */
    @Inject
    public AtomRemoteDataSourceImpl(Context context,
                             AtomApi atomApi) {
        this.context = context;
        mAtomApi = atomApi;
    }

    @Override
    public void generateUser(String url, AccessToken accessToken, String uUID, Callback<VpnUserModel> callback) {
        // These checks throw NullPointerException before any request is built, so a null token,
        // callback or uUID never reaches the server.
        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");
        Preconditions.checkNotNull(uUID, "uUid cannot be null");

        // Only the token string inside AccessToken is sent, together with the uUID.
        mAtomApi.generateUser(url, accessToken.getAccessToken(), uUID)
                .enqueue(new retrofit2.Callback<Envelope<VpnUserModel>>() {
                    @Override
                    public void onFailure(Call<Envelope<VpnUserModel>> call, Throwable t) {
                        // Retrofit calls this when no HTTP response was obtained, for example on a
                        // lost connection or a timeout; only the message text reaches the caller.
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<VpnUserModel>> call, Response<Envelope<VpnUserModel>> response) {

                        // isSuccessful is true only for HTTP 200–299; any other status skips the
                        // body and reports Errors._5034 here, where most other methods report
                        // _5055.
                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                // Header code 1 is the only success value; for example, a header
                                // with code 3 and message "x" reaches onError("x", 3).
                                if (response.body().getHeader().getCode() == 1)
                                    callback.onSuccess(response.body().getBody());
                                else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }

                            } else
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        } else
                            callback.onError(Errors.getErrorMessage(Errors._5034), Errors._5034);
                    }
                });
    }

    /**
     * No AccessToken exists yet here, so the secret key and grant type stand in for it. The
     * refresh token, null for a first token, is passed through without a null check.
     */
    @Override
    public void getAccessToken(String url, String secretKey, String grantType, String refreshToken, Callback<AccessToken> callback) {
        Preconditions.checkNotNull(secretKey, "secretKey cannot be null");
        Preconditions.checkNotNull(grantType, "grantType cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");

        mAtomApi.accessToken(url, secretKey, grantType, refreshToken)
                .enqueue(new retrofit2.Callback<Envelope<AccessToken>>() {
                    @Override
                    public void onFailure(Call<Envelope<AccessToken>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<AccessToken>> call, Response<Envelope<AccessToken>> response) {

                        // Here both a non-2xx status and a missing header report _5055, so the
                        // caller cannot tell them apart by code.
                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                // On success the AccessToken is handed over whole; the other
                                // methods here read getAccessToken() and, for the list calls,
                                // getResellerId() from it.
                                if (response.body().getHeader().getCode() == 1)
                                    callback.onSuccess(response.body().getBody());
                                else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }

                            } else
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        } else
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                    }
                });
    }

    @Override
    public void getCities(String url, AccessToken accessToken,
                          CollectionCallback<CityModel> callback) {
        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");

        // The reseller id from the token becomes the last path segment, for example url
        // "v1/cities" with reseller id 7 gives "v1/cities/7". The token string is passed
        // separately.
        mAtomApi.getCities(url + "/" + accessToken.getResellerId(), accessToken.getAccessToken())
                .enqueue(new retrofit2.Callback<Envelope<CityBody>>() {
                    @Override
                    public void onFailure(Call<Envelope<CityBody>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<CityBody>> call, Response<Envelope<CityBody>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    // Only the city list from CityBody goes to onSuccess, which
                                    // matches the CollectionCallback type.
                                    callback.onSuccess(response.body().getBody().getCitiesList());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }
                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            // A non-2xx status reports the same code as a missing header.
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        }
                    }
                });
    }

    @Override
    public void getCountries(String url, AccessToken accessToken,
                             CollectionCallback<CountryWithDataCenter> callback) {
        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");

        // The path is built the same way as in getCities: url, a slash, then the reseller id.
        mAtomApi.getCountries(url + "/" + accessToken.getResellerId(), accessToken.getAccessToken())
                .enqueue(new retrofit2.Callback<Envelope<CountryBody>>() {
                    @Override
                    public void onFailure(Call<Envelope<CountryBody>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<CountryBody>> call, Response<Envelope<CountryBody>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    // Only the country list is passed on; the CountryBody wrapper
                                    // is dropped.
                                    callback.onSuccess(response.body().getBody().getCountriesList());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }
                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            // A non-2xx status reports _5056 here, while a missing header still
                            // reports _5055, so the two cases carry different codes.
                            callback.onError(Errors.getErrorMessage(Errors._5056), Errors._5056);
                        }
                    }
                });
    }

    @Override
    public void getDataCenters(String url, AccessToken accessToken,
                               CollectionCallback<DataCenterModel> callback) {
        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");

        // Same path rule as the other list calls: the reseller id is appended as one segment.
        mAtomApi.getDataCenters(url + "/" + accessToken.getResellerId(), accessToken.getAccessToken())
                .enqueue(new retrofit2.Callback<Envelope<DataCenterBody>>() {
                    @Override
                    public void onFailure(Call<Envelope<DataCenterBody>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<DataCenterBody>> call, Response<Envelope<DataCenterBody>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    // Hands over the data center list extracted from
                                    // DataCenterBody.
                                    callback.onSuccess(response.body().getBody().getDataCenterList());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }
                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        }
                    }
                });

    }

    /**
     * vpnUsername is sent as given. Only the token and callback are checked.
     */
    @Override
    public void getLastConnectionDetail(String url, AccessToken accessToken, String vpnUsername, Callback<ConnectionDetails> callback) {
        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");

        // url is used as given; unlike the list calls, no reseller id is appended.
        mAtomApi.getLastConnectionDetail(url, accessToken.getAccessToken(), vpnUsername)
                .enqueue(new retrofit2.Callback<Envelope<ConnectionDetails>>() {
                    @Override
                    public void onFailure(Call<Envelope<ConnectionDetails>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<ConnectionDetails>> call, Response<Envelope<ConnectionDetails>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    // The ConnectionDetails body is passed on unchanged.
                                    callback.onSuccess(response.body().getBody());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }
                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        }
                    }
                });
    }

    @Override
    public void getProtocols(String url, AccessToken accessToken, String deviceType,
                             CollectionCallback<Protocol> callback) {
        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");

        // Adds two path segments. For example, "v1/protocols" with reseller id 42 and deviceType
        // "android" gives "v1/protocols/42/android". A null deviceType is appended as "null".
        mAtomApi.getProtocols(url + "/" + accessToken.getResellerId() + "/" + deviceType, accessToken.getAccessToken())
                .enqueue(new retrofit2.Callback<Envelope<ProtocolBody>>() {
                    @Override
                    public void onFailure(Call<Envelope<ProtocolBody>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<ProtocolBody>> call, Response<Envelope<ProtocolBody>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    // Hands over the list parsed from the "protocol" key of
                                    // ProtocolBody.
                                    callback.onSuccess(response.body().getBody().getProtocols());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }
                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        }
                    }
                });


    }

    @Override
    public void getServers(String url, AccessToken accessToken, String psk, Callback<SpeedTestBody> callback) {
        // Here psk is required along with the token and callback; getServersWithoutPSK is the
        // variant without it.
        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(psk, "PSK cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");

        // Sends the token string and psk to the url as given.
        mAtomApi.getServers(url, accessToken.getAccessToken(), psk)
                .enqueue(new retrofit2.Callback<Envelope<SpeedTestBody>>() {
                    @Override
                    public void onFailure(Call<Envelope<SpeedTestBody>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<SpeedTestBody>> call, Response<Envelope<SpeedTestBody>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    // The whole SpeedTestBody is passed on; its servers are read
                                    // through getServerQueue.
                                    callback.onSuccess(response.body().getBody());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }

                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        }
                    }
                });
    }

    @Override
    public void getServersWithoutPSK(String url, String accessToken, Map<String, String> params, Callback<SpeedTestBody> callback) {
        // The token arrives as a raw string, so there is no AccessToken to unwrap and no reseller
        // id is used.
        Preconditions.checkNotNull(accessToken, "accessToken cannot be null");
        Preconditions.checkNotNull(params, "PARAMS cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");
        // params goes to getServersWithParams as given; the response handling matches getServers.
        mAtomApi.getServersWithParams(url, accessToken, params)
                .enqueue(new retrofit2.Callback<Envelope<SpeedTestBody>>() {
                    @Override
                    public void onFailure(Call<Envelope<SpeedTestBody>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<SpeedTestBody>> call, Response<Envelope<SpeedTestBody>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    callback.onSuccess(response.body().getBody());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }

                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        }
                    }
                });
    }

    @Override
    public void postVpnErrors(String url, AccessToken accessToken, Map<String, String> params) {

        // Sends the token string and the params map. No callback is taken, so the caller never
        // learns whether the post succeeded.
        mAtomApi.postVpnErrors(url, accessToken.getAccessToken(), params)
                .enqueue(new retrofit2.Callback<Envelope<ConnectionDetails>>() {
                    // Transport failures are dropped; no retry is made.
                    @Override
                    public void onFailure(Call<Envelope<ConnectionDetails>> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<Envelope<ConnectionDetails>> call, Response<Envelope<ConnectionDetails>> response) {
                        // A successful post needs no further handling. The try block prints any
                        // exception raised while handling the response, so it does not propagate
                        // out of the callback.
                        try {
                            if (response.isSuccessful()) {
                                response.body();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void verifyDedicatedIpUser(String url, AccessToken accessToken, String hostName, String username, Callback<VerifyUser> callback) {

        Preconditions.checkNotNull(accessToken, "AccessToken cannot be null");
        Preconditions.checkNotNull(accessToken, "dedicatedHostName cannot be null");
        Preconditions.checkNotNull(accessToken, "username cannot be null");
        Preconditions.checkNotNull(callback, "callback cannot be null");


        // hostName and username are sent with the token string to the url as given.
        mAtomApi.verifyDedicatedIpUser(url, accessToken.getAccessToken(), hostName, username)
                .enqueue(new retrofit2.Callback<Envelope<VerifyUser>>() {
                    @Override
                    public void onFailure(Call<Envelope<VerifyUser>> call, Throwable t) {
                        callback.onNetworkError(t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<Envelope<VerifyUser>> call, Response<Envelope<VerifyUser>> response) {

                        if (response.isSuccessful()) {
                            if (response.body().getHeader() != null) {
                                if (response.body().getHeader().getCode() == 1) {
                                    // The VerifyUser body is passed on unchanged; other header
                                    // codes go to onError with the server's message.
                                    callback.onSuccess(response.body().getBody());
                                } else {
                                    callback.onError(response.body().getHeader().getMessage(), response.body().getHeader().getCode());
                                }

                            } else {
                                callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                            }
                        } else {
                            callback.onError(Errors.getErrorMessage(Errors._5055), Errors._5055);
                        }
                    }
                });
    }

}
