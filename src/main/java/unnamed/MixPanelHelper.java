/*
 * Builds Mixpanel event properties for the VPN app's connect, disconnect, failure, launch, login
 * and support actions and sends them all through one gate. Each event method fills a JSONObject,
 * sometimes empty, and passes it to track. track defers to MixpanelValidator.trackIfAllowed, which
 * merges the object over the base properties from getProperties, so event keys win on conflict.
 * Values come from the current ConnectionProfile, the app's atom manager, the arguments and stored
 * preferences. identifyUser and identify tie later events and the people profile to a device id or
 * MAC address and record in a preference that identification happened.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.ConnectionProfile;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MixPanelHelper {
    private static boolean connectInProgress;
    /**
     * Set only by the static block. It stays null when no VERSION_CODES constant equals SDK_INT,
     * and then the App_OperatingSystem key is removed from the base properties, because put with a
     * null value removes the mapping.
     */
    private static String osVersionName;

    // Resolves the OS code name by matching SDK_INT against the Build.VERSION_CODES constants
    static {
        // Scans every public constant of VERSION_CODES. When several share the running SDK_INT
        // value, the last one reached sets the name; for example, a device on SDK 30 can get
        // "Android R".
        for (Field f : Build.VERSION_CODES.class.getFields()) {
            String name = f.getName();
            int value = -1;
            try {
                // The constants are static, so the object passed to getInt is ignored. A field
                // that cannot be read keeps -1 and so never matches a real SDK level.
                value = f.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (value == Build.VERSION.SDK_INT) {
                osVersionName = "Android " + name;
            }
        }
    }

    /**
     * Collects the base properties merged under every tracked event. These are VPN status, device
     * and app type, app and OS versions, selected protocol and session id. When a connecting
     * profile exists, its non-empty email, username, device id, server type and protocol name are
     * added too.
     */
    public static JSONObject getProperties(String eventName) {
        Context context = AppController.getInstance().getBaseContext();
        JSONObject jsonObject = new JSONObject();
        ConnectionProfile profile = ConnectionProfile.getConnectingProfile();

        try {
            try {
                // Without an atom manager, the status is reported as DISCONNECTED instead of being
                // queried.
                if (AppController.getInstance().getAtomManager() != null) {
                    jsonObject.put("App_VpnStatus", AppController.getInstance().getAtomManager().getCurrentVpnStatus(context));
                } else {
                    jsonObject.put("App_VpnStatus", "DISCONNECTED");
                }
                jsonObject.put("App_DeviceType", "android");
                jsonObject.put("App_AppType", "Lite");
                jsonObject.put("App_VersionAndroid", Utilities.getAppVersionName(context));
                jsonObject.put("App_OperatingSystem", osVersionName);
                jsonObject.put("App_OSVersionAndroid", Build.VERSION.RELEASE);
                // A null protocol name removes this key. The profile block below puts it back only
                // when the name is non-empty.
                jsonObject.put("App_SelectedProtocol", ConnectionProfile.getConnectingProfile().getProtocolName());
                jsonObject.put("App_SessionId", Utilities.getStringPref(context, "session_id"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // profile was read once at the top, but the server type and protocol name below are
            // read again from getConnectingProfile.
            if (profile != null) {
                try {
                    if (!TextUtils.isEmpty(profile.getEmail())) {
                        jsonObject.put("App_Email", profile.getEmail());
                    }
                    if (!TextUtils.isEmpty(profile.getsVPNUserName())) {
                        jsonObject.put("App_Username", profile.getsVPNUserName());
                    }
                    if (!TextUtils.isEmpty(profile.getDeviceId())) {
                        jsonObject.put("App_DeviceId", profile.getDeviceId());
                    }
                    if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getSelectedServerType())) {
                        jsonObject.put("App_SelectedServerType", ConnectionProfile.getConnectingProfile().getSelectedServerType());
                    }
                    if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getProtocolName())) {
                        jsonObject.put("App_SelectedProtocol", ConnectionProfile.getConnectingProfile().getProtocolName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Utilities.logObject("MixPanelHelper.getProperties()", jsonObject);

        return jsonObject;
    }

    /**
     * Copies keys in argument order, so a later object overwrites an earlier one on the same key.
     * For example, merging {a:1, b:2} and then {b:3} gives {a:1, b:3}. Passing no arguments gives
     * an empty object.
     */
    public static JSONObject getMergedProperties(JSONObject... jsonObjects) throws JSONException {
        JSONObject mergedProperties = new JSONObject();
        for (JSONObject jsonObject : jsonObjects) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()){
                String key = keys.next();
                mergedProperties.put(key, jsonObject.get(key));
            }
        }

        Utilities.logObject("MixPanelHelper.getMergedProperties()", mergedProperties);

        return mergedProperties;
    }

    /**
     * The event object is empty, so only the base properties are sent.
     */
    public static void sendTicketSubmit() throws JSONException {
        track("VPNApp_TicketSubmit", new JSONObject());
    }

    /**
     * Records a failed connection. The dialed protocol is recorded as passed, and
     * App_IsDialedWithSelectedProtocol is always true, unlike trackConnectionFailureWithProtocol,
     * which compares protocol numbers.
     */
    public static void trackConnectionFailure(int errorCode, String errorMessage, String netWorkException,
                                              int ConnectionAttempts, boolean isUTCMessageShown,
                                              ConnectionDetails connectionDetails, String dialedProtocol) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("App_VPNErrorCode", errorCode);
        jsonObject.put("App_VPNErrorMessage", errorMessage);

        // The network exception key is left out entirely when the text is null or empty.
        if (!TextUtils.isEmpty(netWorkException)) {
            jsonObject.put("App_VPNNetworkException", netWorkException);
        }

        // With details present, a missing speed-test method is reported as SC. Without details,
        // server type, method and address are each sent as an empty string, so the three keys are
        // always present.
        if (connectionDetails != null) {
            jsonObject.put("App_VPNServerType", connectionDetails.getServerType());
            jsonObject.put("App_ServerAddress", connectionDetails.getServerAddress());
            if (!TextUtils.isEmpty(connectionDetails.getSpeedTestMethod())) {
                jsonObject.put("App_VPNSpeedTestMethod", connectionDetails.getSpeedTestMethod());
            } else {
                jsonObject.put("App_VPNSpeedTestMethod", "SC");
            }
        } else {
            jsonObject.put("App_VPNServerType", "");
            jsonObject.put("App_VPNSpeedTestMethod", "");
            jsonObject.put("App_ServerAddress", "");
        }

        jsonObject.put("App_DialedProtocol", dialedProtocol);
        jsonObject.put("App_IsDialedWithSelectedProtocol", true);


        jsonObject.put("App_ConnectionAttempts", ConnectionAttempts);
        jsonObject.put("App_IsUTCShownToUser", isUTCMessageShown);
        track("VPNApp_VPNUnableToConnect", jsonObject);
    }

    /**
     * Sends the same keys as trackConnectionFailure, but the dialed protocol name and the
     * selected-protocol flag are derived from the Protocol object.
     */
    public static void trackConnectionFailureWithProtocol(int errorCode, String errorMessage, String netWorkException,
                                              int ConnectionAttempts, boolean isUTCMessageShown,
                                              String dialedProtocol, ConnectionDetails connectionDetails, Protocol protocol) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("App_VPNErrorCode", errorCode);
        jsonObject.put("App_VPNErrorMessage", errorMessage);

        if (!TextUtils.isEmpty(netWorkException)) {
            jsonObject.put("App_VPNNetworkException", netWorkException);
        }

        if (connectionDetails != null) {
            jsonObject.put("App_VPNServerType", connectionDetails.getServerType());
            jsonObject.put("App_ServerAddress", connectionDetails.getServerAddress());
            if (!TextUtils.isEmpty(connectionDetails.getSpeedTestMethod())) {
                jsonObject.put("App_VPNSpeedTestMethod", connectionDetails.getSpeedTestMethod());
            } else {
                jsonObject.put("App_VPNSpeedTestMethod", "SC");
            }
        } else {
            jsonObject.put("App_VPNServerType", "");
            jsonObject.put("App_VPNSpeedTestMethod", "");
            jsonObject.put("App_ServerAddress", "");
        }

        if (protocol != null) {
            jsonObject.put("App_DialedProtocol", protocol.getName());
            // The flag is true when the dialed protocol's number equals the connecting profile's
            // first protocol number. For example, dialing number 3 with 3 selected gives true, and
            // dialing 5 gives false.
            if (protocol.getNumber() == ConnectionProfile.getConnectingProfile().getProtocolNumber1()) {
                jsonObject.put("App_IsDialedWithSelectedProtocol", true);
            } else {
                jsonObject.put("App_IsDialedWithSelectedProtocol", false);
            }
        } else {
            // With no Protocol, the name is sent empty and the flag defaults to true.
            jsonObject.put("App_DialedProtocol", "");
            jsonObject.put("App_IsDialedWithSelectedProtocol", true);
        }

        jsonObject.put("App_ConnectionAttempts", ConnectionAttempts);
        jsonObject.put("App_IsUTCShownToUser", isUTCMessageShown);
        track("VPNApp_VPNUnableToConnect", jsonObject);
    }

    /**
     * Chooses the distinct id. With a profile, it is the trimmed device id, or -1 when that is
     * blank. With no profile, it is the trimmed MAC address, and when that is empty too, identify
     * is not called at all.
     */
    public static void identifyUser(ConnectionProfile profile) {
        if (profile != null) {
            if (profile.getDeviceId().trim().length() <= 0) {
                identify("-1");
            } else {
                identify(profile.getDeviceId().trim());
            }
        } else {
            if (!TextUtils.isEmpty(Utilities.getMacAddress(AppController.instance).trim())) {
                identify(Utilities.getMacAddress(AppController.instance).trim());
            }
        }
    }

    /**
     * Applies distinctId to both events and the people profile and copies the connecting profile's
     * non-empty username and email as people properties. It then calls initPushHandling, registers
     * the stored device_token when one exists, and finally marks key_mixpanel_identify as true.
     */
    private static void identify(String distinctId) {
        AppController.getInstance().getMixpanel().identify(distinctId);
        AppController.getInstance().getMixpanel().getPeople().identify(distinctId);
        MixpanelAPI.People m = AppController.getInstance().getMixpanel().getPeople();
        JSONObject json = new JSONObject();
        try {

            if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName())) {
                json.put("$first_name", ConnectionProfile.getConnectingProfile().getsVPNUserName());
            }

            if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getEmail())) {
                json.put("$email", ConnectionProfile.getConnectingProfile().getEmail());
            }

            // set is called even when both fields were empty, in which case it sends an empty
            // property object.
            AppController.getInstance().getMixpanel().getPeople().set(json);
            Log.e("people",m.getDistinctId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pushSenderID = "<GCM_SENDER_ID>";
        AppController.getInstance().getMixpanel().getPeople().initPushHandling(pushSenderID);
        if (!TextUtils.isEmpty(Utilities.getStringPref(AppController.getInstance(), "device_token"))) {
            AppController.getInstance().getMixpanel().getPeople().setPushRegistrationId(Utilities.getStringPref(AppController.getInstance(), "device_token"));
        }
        // The flag is written even if the people update above threw, because that exception is
        // caught and only printed.
        Utilities.putBooleanPref(AppController.getInstance().getBaseContext(), "key_mixpanel_identify", true);

    }

    /**
     * The launch time is recorded as the caller's string, and the connection count as a number.
     */
    public static void trackAppLaunch(String applicationLaunchedTime, int connectionCount) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_ApplicationLaunchTime", applicationLaunchedTime);
        jsonObject.put("App_ConnectionCount", connectionCount);
        MixPanelHelper.track("VPNApp_AppLaunch", jsonObject);
    }

    /**
     * Server type, speed-test method and address come from the atom manager's last dialed host,
     * not from the profile. A missing speed-test method is sent as SC.
     */
    public static void trackConnected(String ipAddress, long totalTimeTakenToConnect, int connectionAttempts, Protocol protocol, int connectionCount) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("App_AfterConnectionIPAddress", ipAddress);

        if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getSelectedServerType())) {
            jsonObject.put("App_SelectedServerType", ConnectionProfile.getConnectingProfile().getSelectedServerType());
        }

        jsonObject.put("App_TotalTimeTakenToConnect", totalTimeTakenToConnect);
        jsonObject.put("App_VPNServerType", AppController.getInstance().getAtomManager().getLastDialedHostServerType());

        if (!TextUtils.isEmpty(AppController.getInstance().getAtomManager().getLastDialedHostMethod())) {
            jsonObject.put("App_VPNSpeedTestMethod", AppController.getInstance().getAtomManager().getLastDialedHostMethod());
        } else {
            jsonObject.put("App_VPNSpeedTestMethod", "SC");
        }

        jsonObject.put("App_ServerAddress", AppController.getInstance().getAtomManager().getLastDialedHost());

        jsonObject.put("App_ConnectionAttempts", connectionAttempts);

        // Unlike the failure events, a null protocol leaves out both App_DialedProtocol and
        // App_IsDialedWithSelectedProtocol.
        if (protocol != null) {
            jsonObject.put("App_DialedProtocol", protocol.getName());
            if (protocol.getNumber() == ConnectionProfile.getConnectingProfile().getProtocolNumber1()) {
                jsonObject.put("App_IsDialedWithSelectedProtocol", true);
            } else {
                jsonObject.put("App_IsDialedWithSelectedProtocol", false);
            }
        }

        jsonObject.put("App_ConnectionAttempts", connectionAttempts);
        jsonObject.put("App_ConnectionCount", connectionCount);

        MixPanelHelper.track("VPNApp_VPNConnected", jsonObject);
    }

    public static void trackFeedback(String email, String feedbackMessage) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_Email", email);
        jsonObject.put("App_Message", feedbackMessage);
        MixPanelHelper.track("VPNApp_Feedback", jsonObject);
    }

    public static void trackConnectStart(String lastDialedHostType, String dialedProtocol, int connectionAttempts) throws JSONException {
        connectInProgress = false;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_ConnectionAttempts", connectionAttempts);
        // The profile's server type and protocol name only decide whether each key is sent. The
        // values actually sent are the caller's lastDialedHostType and dialedProtocol.
        if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getSelectedServerType())) {
            jsonObject.put("App_SelectedServerType", lastDialedHostType);
        }

        if (!TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getProtocolName())) {
            jsonObject.put("App_SelectedProtocol", dialedProtocol);
        }

        MixPanelHelper.track("VPNApp_VPNConnect", jsonObject);
    }

    /**
     * Every event method ends here, so MixpanelValidator's allow list decides whether anything
     * reaches Mixpanel, and it also merges in the base properties.
     */
    public static void track(String mixpanelEvent, JSONObject properties) throws JSONException {
        MixpanelValidator.trackIfAllowed(mixpanelEvent, properties);
    }

    public static void trackDisconnected(boolean isMannualDisconnect, long connectionSessionLength) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_IsDisconnectedManually", isMannualDisconnect);
        jsonObject.put("App_ConnectionSessionLength", connectionSessionLength);
        // The server type key is dropped when empty, while the speed-test method always appears
        // and falls back to SC.
        if (!TextUtils.isEmpty(AppController.getInstance().getAtomManager().getLastDialedHostServerType())) {
            jsonObject.put("App_VPNServerType", AppController.getInstance().getAtomManager().getLastDialedHostServerType());
        }
        if (!TextUtils.isEmpty(AppController.getInstance().getAtomManager().getLastDialedHostMethod())) {
            jsonObject.put("App_VPNSpeedTestMethod", AppController.getInstance().getAtomManager().getLastDialedHostMethod());
        } else {
            jsonObject.put("App_VPNSpeedTestMethod", "SC");
        }
        MixPanelHelper.track("VPNApp_VPNDisconnected", jsonObject);
    }

    public static void trackLogin() throws JSONException {
        // Only the event distinct id is set to the device id here. Unlike identify, this does not
        // identify the people profile.
        AppController.getInstance().getMixpanel().identify(ConnectionProfile.getConnectingProfile().getDeviceId());
        track("VPNApp_Login", new JSONObject());
    }

    public static void trackHelp(String helpUrl) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_HelpURL", helpUrl);
        MixPanelHelper.track("VPNApp_ObsavexHelp", jsonObject);
    }

    public static void trackLoginFailed(String message, String deviceId) throws JSONException {
        // Attributes the failure to the device id that failed, which is also sent as App_DeviceId.
        AppController.getInstance().getMixpanel().identify(deviceId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_LoginErrorMessage", message);
        jsonObject.put("App_DeviceId", deviceId);
        track("VPNApp_LoginFailed", jsonObject);
    }

    public static void trackAppExit(boolean isConnectedInThisSession, long totalSessionLength) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_IsConnectionMadeInThisSession", isConnectedInThisSession);
        jsonObject.put("App_TotalSessionLength", totalSessionLength);
        MixPanelHelper.track("VPNApp_AppExit", jsonObject);
    }

    public static void trackConnectionCancelled() throws JSONException {
        track("VPNApp_VPNConnectionCancelled", new JSONObject());
    }

    /**
     * The rating is sent as the caller's string, not as a number.
     */
    public static void trackRate(String rateValue) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_Rate", rateValue);
        track("VPNApp_Rate", jsonObject);
    }

    public static void trackEmailSubscription(String email) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("App_Email", email);
        track("VPNApp_EmailSubscription", jsonObject);
    }
    
}
