/*
 * Wraps each remote call to the Atom backend so that it first obtains an access token and only
 * then hands the request to AtomApiDataSource. Every request method goes through getAccessToken.
 * That method returns either the token cached through AccessToken and the shared
 * DefaultPreference, or a newly fetched one. A fetched token is stored together with the current
 * time under one preference key, and isTimeExpired later reads that time back to decide whether
 * the cached token has run out. Token failures reach the caller's callback in every method that
 * takes one, and several methods also report them through AtomException.sendException.
 */
package com.lorrovia.sdk.android.data.remote;

import com.lorrovia.sdk.android.AtomException;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.common.DefaultPreference;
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

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AtomRepository {
    private final static String TAG = AtomRepository.class.getSimpleName();
    /**
     * Receives each request together with the token and the caller's callback, so results go
     * straight to the caller and do not pass back through this class.
     */
    private AtomApiDataSource atomApiDataSource;
    /**
     * Holds the cached token and its fetch time; AccessToken.getInstance and setInstance read and
     * write the token through it.
     */
    private DefaultPreference defaultPreference;
    @Inject
    public AtomRepository(AtomApiDataSource atomApiDataSource, DefaultPreference defaultPreference) {
        this.atomApiDataSource = atomApiDataSource;
        this.defaultPreference = defaultPreference;
    }

    /**
     * Wall-clock time in epoch milliseconds, the unit isTimeExpired expects when it rebuilds a
     * Date from the stored value.
     */
    private long getCurrentTime() {
        return Calendar.getInstance().getTime().getTime();
    }

    /**
     * Adds the token lifetime, in seconds, to the saved fetch time and reports expired only when
     * now is strictly later. Example: a token fetched at 10:00 with getExpiry() of 1800 runs until
     * 10:30, so a check at 10:30:01 returns true. With no token, or if reading the token throws, a
     * fixed 3600 seconds is used instead. With no saved time the default of 0 puts the start at
     * the epoch, so with the fixed hour the result is true.
     */
    private boolean isTimeExpired(DefaultPreference preference) {
        boolean isExpired = false;
        long lastTimestamp = preference.getLong("ATOM_SDK_ACCESS_TOKEN_TIMESTAMP", 0);

        Date lastDate = new Date(lastTimestamp);
        Date currDate = Calendar.getInstance().getTime();

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(lastDate);

        try {
            if (AccessToken.getInstance(preference)!=null)
                calendar.add(Calendar.SECOND, AccessToken.getInstance(preference).getExpiry());
            else
                calendar.add(Calendar.SECOND, 60 * 60);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Falling back to one hour keeps the deadline after the fetch time; leaving the
            // calendar unchanged would make the token count as expired right after it was fetched.
            calendar.add(Calendar.SECOND, 60*60);
        }

        Date newDate = calendar.getTime();
        if (currDate.after(newDate)) {
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * Writes under the same key that isTimeExpired reads. Only a successful fetch calls this,
     * right after the token is stored, so the saved time belongs to the saved token.
     */
    private void saveCurrentTime(long time, DefaultPreference preference) {
        preference.putLong("ATOM_SDK_ACCESS_TOKEN_TIMESTAMP", time);
    }

    /**
     * Reuses or fetches a token, then asks the data source to create a user for uUid; token errors
     * go to callback unchanged and are not sent to AtomException.
     */
    public void generateUser(String url, String accessTokenUrl, String secretKey, String uUid, final Callback<VpnUserModel> callback) {

        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.generateUser(url, accessToken, uUid, callback);
            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
            }
        });

    }

    /**
     * There are three cases. A token that is present and not expired is returned at once with no
     * network call. A token that is present but expired triggers a request with grant type secret
     * that carries its refresh token. When there is no token, the same request is sent with a null
     * refresh token.
     */
    public void getAccessToken(String accessTokenUrl, String secretKey, final Callback<AccessToken> callback) {

        AccessToken currAccessToken = AccessToken.getInstance(defaultPreference);
        // A missing token also counts as fresh so that no refresh token is sent
        boolean isFresh;
        if (!isTimeExpired(defaultPreference))
            isFresh = true;
        else
            isFresh = false;
        if (currAccessToken == null)
            isFresh = true;

        // isFresh is true past this point only when no token exists, so the ternary below never
        // dereferences a null currAccessToken.
        if (currAccessToken != null && isFresh) {
            callback.onSuccess(currAccessToken);
            return;
        }

        String grantType = "secret";
        String refreshToken = isFresh ? null : currAccessToken.getRefreshToken();

        atomApiDataSource.getAccessToken(accessTokenUrl, secretKey, grantType, refreshToken, new Callback<AccessToken>() {
            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
            }

            @Override
            public void onSuccess(AccessToken accessToken) {
                // The token and its timestamp are stored before the caller runs, so a request
                // started from inside the caller's onSuccess already finds a fresh token and makes
                // no second fetch.
                AccessToken.setInstance(accessToken, defaultPreference);
                saveCurrentTime(getCurrentTime(), defaultPreference);
                callback.onSuccess(accessToken);
            }
        });
    }

    /**
     * Token errors are both returned to callback and reported; network failures carry no code, so
     * they are reported under Errors._5002.
     */
    public void getCities(String url, String accessTokenUrl, String secretKey, final CollectionCallback<CityModel> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.getCities(url, accessToken, callback);
            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
                AtomException.sendException(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
                AtomException.sendException(message, Errors._5002);
            }
        });
    }

    public void getCountries(String url, String accessTokenUrl, String secretKey, final CollectionCallback<CountryWithDataCenter> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.getCountries(url, accessToken, callback);

            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
                AtomException.sendException(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
                AtomException.sendException(message, Errors._5002);
            }
        });
    }

    /**
     * Unlike getCities and getCountries, a network failure during the token step is passed to
     * callback but not sent to AtomException.
     */
    public void getDataCenters(String url, String accessTokenUrl, String secretKey, final CollectionCallback<DataCenterModel> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.getDataCenters(url, accessToken, callback);

            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
                AtomException.sendException(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
            }
        });
    }

    /**
     * vpnUsername is passed through as given; token failures reach only the callback.
     */
    public void getLastConnectionDetail(String url, String accessTokenUrl, String secretKey, final String vpnUsername, final Callback<ConnectionDetails> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.getLastConnectionDetail(url, accessToken, vpnUsername, callback);

            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
            }
        });
    }

    public void getProtocols(String url, String accessTokenUrl, String secretKey, final CollectionCallback<Protocol> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                // The platform value is fixed to android for every request.
                atomApiDataSource.getProtocols(url, accessToken, "android", callback);

            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
            }
        });
    }

    /**
     * Token errors are reported with their own code, and network failures under Errors._5015, as
     * in the other getServers overload.
     */
    public void getServers(String url, String accessTokenUrl, String secretKey, final String psk, final Callback<SpeedTestBody> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.getServers(url, accessToken, psk, callback);

            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
                AtomException.sendException(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
                AtomException.sendException(message, Errors._5015);
            }
        });
    }

    /**
     * This variant sends a parameter map instead of a PSK. It writes five entries into the
     * caller's own params map, replacing any earlier values under those keys, and passes only the
     * raw token string. vpnCredentials must be non-null, or getUsername throws inside the token
     * callback.
     */
    public void getServers(String url, String accessTokenUrl, String secretKey,final Map<String, String> params,  final VPNCredentials vpnCredentials, final Callback<SpeedTestBody> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(final AccessToken accessToken) {
                params.put("iMultiPort", "1");
                params.put("sDeviceType", "android");
                params.put("sIp", "203.0.113.10");
                params.put("sUsername", vpnCredentials.getUsername());
                // The reseller id comes from the token, so these entries can only be added once
                // the token step has succeeded.
                params.put("iResellerId", accessToken.getResellerId());

                atomApiDataSource.getServersWithoutPSK(url, accessToken.getAccessToken(), params, callback);

            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
                AtomException.sendException(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
                AtomException.sendException(message, Errors._5015);
            }
        });
    }

    /**
     * Takes no callback, so nothing is reported back: a token error or network failure ends the
     * call without any notice.
     */
    public void postVpnErrors(String url, String accessTokenUrl, String secretKey, final String errorMessage, final int errorCode) {
        getAccessToken(accessTokenUrl, secretKey,  new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The int code is sent as its decimal string. The user name comes from the
                // preference key username and is null if it was never saved.
                params.put("iErrorCode",""+errorCode);
                params.put("sErrorMessage",errorMessage);
                params.put("sUsername",defaultPreference.getString("username", null));
                atomApiDataSource.postVpnErrors(url, accessToken, params);

            }

            @Override
            public void onError(String message, int code) {

            }

            @Override
            public void onNetworkError(String message) {

            }
        });
    }

    /**
     * Checks a dedicated-IP user by host name and user name once a token is available; failures
     * reach only the callback.
     */
    public void verifyDedicatedUser(String url, String accessTokenUrl, String secretKey, final String dedicatedHostName, final String dedicatedUsername, final Callback<VerifyUser> callback) {
        getAccessToken(accessTokenUrl, secretKey, new Callback<AccessToken>() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                atomApiDataSource.verifyDedicatedIpUser(url, accessToken, dedicatedHostName, dedicatedUsername, callback);

            }

            @Override
            public void onError(String message, int code) {
                callback.onError(message, code);
            }

            @Override
            public void onNetworkError(String message) {
                callback.onNetworkError(message);
            }
        });
    }
}
