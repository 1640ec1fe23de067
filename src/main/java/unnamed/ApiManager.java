/*
 * Builds form-field requests for each server operation and sends them through the injected
 * ObsavexApi to a URL taken from ApiUrls. Each public request method creates a parameter map, adds
 * its own fields, then passes the map through addCommonParams. That step stamps the device type,
 * cached device id, locale, app type, version, the current time and an MD5 signature of that time
 * plus a salt. The call is queued with enqueue, so each method returns before its callback fires.
 * Every response handler repeats the same checks in order: HTTP success, then a non-null header,
 * then the header code.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obsavex.lite.app.StringsValues;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.data.models.dynamicUrls.ApiUrls;
import com.obsavex.lite.app.data.retrofitResponses.HelpContentResponse;
import com.obsavex.lite.app.data.retrofitResponses.MessageResponse;
import com.obsavex.lite.app.data.retrofitResponses.PolicyResponse;
import com.obsavex.lite.app.data.retrofitResponses.ProtocolResponse;
import com.obsavex.lite.app.data.retrofitResponses.SmartConnectResponse;
import com.obsavex.lite.app.data.retrofitResponses.UserResponse;
import com.obsavex.lite.app.data.source.ObsavexApi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the ObsavexApi calls. Every request carries the common fields from addCommonParams. Each
 * result reaches the callback in one of three ways: onResponse with the model when the header code
 * is 0, onMessage with the server's message for any other code, or onError when the call itself
 * fails.
 */
public class ApiManager
{
    /**
     * Used for the device id lookup, the app version and stored preferences; it is assigned once
     * in the constructor.
     */
    public Context context;
    private ObsavexApi api;
    /**
     * Supplies the endpoint URL for each call; each request method passes one of its getters as
     * the first argument.
     */
    private ApiUrls apiUrls;
    /**
     * Static, so it is shared by every ApiManager and filled once per process by the first
     * getDeviceId call.
     */
    private static String deviceIdCache;
    /**
     * Sent to onMessage when the HTTP status is not successful or the body has no
     * header.
     */
    private final String defaultErrorMessage = "Something went wrong, Please try again later!";

    /**
     * Formats the current moment in the default time zone as a four-digit year, two-digit month
     * and day, and 24-hour hour, minute and second. Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    public static String getCurrentDateTime(){
        Date calendar = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return simpleDateFormat.format(calendar);
    }

    /**
     * A fixed value sent as sLocale on every request, regardless of the device's settings.
     */
    public static String getLocale(){
        return "en";
    }

    @Inject
    public ApiManager(Context context, ObsavexApi api, DailerApi dailerApi)
    {
        this.api = api;
        this.context = context;
        // Gets the shared ApiUrls for this context and registers that same object back through
        // setInstance.
        apiUrls = ApiUrls.getInstance(context);
        ApiUrls.setInstance(context, apiUrls);
    }

    /**
     * Appends the salt from StringsValues to the given text and returns the MD5 hex of the result.
     * addCommonParams passes the same timestamp it sends as sDateTime, so the two describe one
     * moment.
     */
    public static String sign(String signature)
    {
        String time = signature + StringsValues.getSignatureSalt();
        return md5(time);
    }

    /**
     * Returns 32 lowercase hex characters, two per digest byte, or an empty string if the runtime
     * has no MD5 provider; getBytes encodes the input with the platform default charset.
     */
    public static String md5(String s) {
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before formatting, so byte
                // -1 becomes "ff" rather than "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // toHexString drops leading zeros, so a byte of 10 gives "a" and is padded to
                // "0a", keeping every byte two characters wide.
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId(Context context) {
        // After the first call, the cached value is returned for any context argument; the lookup
        // itself is delegated to Utilities.getMacAddress.
        if (deviceIdCache == null) {
            deviceIdCache = Utilities.getMacAddress(context);
        }
        return deviceIdCache;
    }

    /**
     * Mutates and returns the caller's map. Because put replaces existing keys, these values win
     * over any the caller set under the same name, including sDeviceId.
     */
    private HashMap<String, String> addCommonParams(HashMap<String, String> params)
    {
        // One timestamp feeds both sSignature and sDateTime; reading the clock twice could let
        // them differ across a second boundary.
        String date = getCurrentDateTime();
        String signature = sign(date);
        params.put("sDeviceType", "android");
        params.put("sDeviceId", getDeviceId(context));
        params.put("sLocale", getLocale());
        params.put("sSignature", signature);
        params.put("sDateTime", date);
        params.put("sAppType", "Lite");
        params.put("sVersion", Utilities.getAppVersionName(context));

        return params;
    }

    /**
     * Email and token are sent only when non-empty, as TextUtils.isEmpty treats null and "" alike.
     * On code 0 the callback receives the UserModel from the body.
     */
    public void checkVerificationStatus(String email, String deviceId, String token, final ResponseCallback<UserModel> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(email))
            params.put("sEmail", email);

        if(!TextUtils.isEmpty(token))
            params.put("sDeviceToken", token);

        params.put("sDeviceId", deviceId);

        api.getVerificationStatus(apiUrls.getVerificationStatus(), addCommonParams(params)).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse (Call<UserResponse> call, Response<UserResponse> response)
            {
                // Header code 0 is the only success; any other code passes the server message to
                // onMessage.
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body().getUserModel());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        // A successful response whose body lacks a header is reported with the
                        // default message, like an HTTP failure.
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    // Any non-2xx status lands here, and its error body is not parsed, so the
                    // caller sees only the default message.
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<UserResponse> call, Throwable t)
            {
                // Passes on the Throwable's message, which may be null when the failure carries no
                // detail.
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the email unconditionally and the device token only when non-empty; success yields the
     * body's UserModel.
     */
    public void submitEmailForVerification(String email, String token, final ResponseCallback<UserModel> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("sEmail", email);
        if(!TextUtils.isEmpty(token))
            params.put("sDeviceToken", token);

        api.insertEmailForVerification(apiUrls.getInsertEmailForVerification(), addCommonParams(params)).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse (Call<UserResponse> call, Response<UserResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body().getUserModel());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<UserResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Registers the device with an optional device token; the same header checks as the other
     * calls choose between onResponse with the UserModel, onMessage and onError.
     */
    public void registerDevice(String deviceId, String deviceToken, final ResponseCallback<UserModel> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("sDeviceId", deviceId);

        if(!TextUtils.isEmpty(deviceToken))
            params.put("sDeviceToken", deviceToken);

        api.registerUserDevice(apiUrls.getDeviceRegister(),addCommonParams(params)).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse (Call<UserResponse> call, Response<UserResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body().getUserModel());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<UserResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * The rating is sent as its decimal text, so 4 becomes "4"; on success only the header is
     * passed on, not the whole body.
     */
    public void sendFeedback(int rating, String deviceId, String body, String email, final ResponseCallback<Header> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("iRating", String.valueOf(rating));
        params.put("sDeviceId", deviceId);
        params.put("sEmail", email);
        params.put("sMessage", body);

        api.appFeedBack(apiUrls.getAppFeedback(), addCommonParams(params)).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse (Call<MessageResponse> call, Response<MessageResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body().getHeader());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<MessageResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Unlike sendFeedback, the text goes under sBody, and the full MessageResponse reaches
     * onResponse.
     */
    public void createTicket(String deviceID, String email, String body, final ResponseCallback<MessageResponse> callback)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("sDeviceId", deviceID);
        params.put("sEmail", email);
        params.put("sBody", body);

        api.createTicketInZendesk(apiUrls.getCreateTicketInZendesk(),addCommonParams(params)).enqueue(new Callback<MessageResponse>() {
            @Override
            public void onResponse (Call<MessageResponse> call, Response<MessageResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<MessageResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends only the common fields; code 0 hands the whole PolicyResponse to the callback.
     */
    public void getPolicies(final ResponseCallback<PolicyResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        api.getAllPolicies(apiUrls.getPolicyByType(),addCommonParams(params)).enqueue(new Callback<PolicyResponse>() {
            @Override
            public void onResponse (Call<PolicyResponse> call, Response<PolicyResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<PolicyResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Same shape as getPolicies, but uses the protocols URL and ProtocolResponse.
     */
    public void getProtocols(final ResponseCallback<ProtocolResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        api.getAllProtocols(apiUrls.getAllProtocols(),addCommonParams(params)).enqueue(new Callback<ProtocolResponse>() {
            @Override
            public void onResponse (Call<ProtocolResponse> call, Response<ProtocolResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<ProtocolResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the stored HelpContentTimeStamp preference as sTimeStamp when one exists and omits the
     * field otherwise; this method reads the preference but never stores a new one.
     */
    public void getHelpContent(final ResponseCallback<HelpContentResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        if(Utilities.getStringPref(context, "HelpContentTimeStamp") != null)
            params.put("sTimeStamp", Utilities.getStringPref(context, "HelpContentTimeStamp"));

        api.getHelpContent(apiUrls.getHelpContent(),addCommonParams(params)).enqueue(new Callback<HelpContentResponse>() {
            @Override
            public void onResponse (Call<HelpContentResponse> call, Response<HelpContentResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<HelpContentResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends only the common fields and hands the whole SmartConnectResponse to onResponse when the
     * header code is 0.
     */
    public void getSmartConnect(final ResponseCallback<SmartConnectResponse> callback) {
        HashMap<String, String> params = new HashMap<>();
        api.getSmartConnect(apiUrls.getSmartConnect(),addCommonParams(params)).enqueue(new Callback<SmartConnectResponse>() {
            @Override
            public void onResponse (Call<SmartConnectResponse> call, Response<SmartConnectResponse> response)
            {
                if (response.isSuccessful()) {
                    if (response.body().getHeader() != null) {
                        if (response.body().getHeader().getCode() == 0) {
                            callback.onResponse(response.body());
                        } else {
                            callback.onMessage(response.body().getHeader().getMessage());
                        }
                    } else {
                        callback.onMessage(defaultErrorMessage);
                    }
                } else {
                    callback.onMessage(defaultErrorMessage);
                }
            }

            @Override
            public void onFailure (Call<SmartConnectResponse> call, Throwable t)
            {
                callback.onError(t.getMessage());
            }
        });
    }
}
