// Stand-in for the crash/analytics kit's user data (the kit is not served): holds the user's
// email, VPN username and device id attached to reports.
package unnamed;

public class UserPreferences {

    private static String email;
    private static String vpnUsername;
    private static String deviceId;

    public static void setEmail(String value) {
        email = value;
    }

    public static void setVpnUsername(String value) {
        vpnUsername = value;
    }

    public static void setDeviceId(String value) {
        deviceId = value;
    }
}
