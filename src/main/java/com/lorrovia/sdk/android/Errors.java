/*
 * Maps integer error codes to message text. The static initializer fills errorMessages once when
 * the class loads. getErrorMessage looks a code up there and builds a generic text with the code
 * appended for any code without an entry. AtomException's code-only constructor uses it for its
 * message.
 */
package com.lorrovia.sdk.android;

import java.util.HashMap;
import java.util.Map;

public class Errors {

    /*
     * Error codes and error messages starts here
     */
    public static final int _5001 = 5001;
    public static final int _5002 = 5002;
    public static final int _5003 = 5003;
    public static final int _5004 = 5004;
    public static final int _5005 = 5005;
    public static final int _5006 = 5006;
    public static final int _5007 = 5007;
    public static final int _5008 = 5008;
    public static final int _5009 = 5009;
    public static final int _5010 = 5010;
    public static final int _5011 = 5011;
    public static final int _5012 = 5012;
    public static final int _5013 = 5013;
    public static final int _5014 = 5014;
    public static final int _5015 = 5015;
    public static final int _5016 = 5016;
    public static final int _5017 = 5017;
    public static final int _5018 = 5018;
    public static final int _5019 = 5019;
    public static final int _5020 = 5020;
    public static final int _5021 = 5021;
    public static final int _5022 = 5022;
    public static final int _5023 = 5023;
    public static final int _5024 = 5024;
    public static final int _5025 = 5025;
    public static final int _5026 = 5026;
    public static final int _5027 = 5027;
    public static final int _5028 = 5028;
    public static final int _5029 = 5029;
    public static final int _5030 = 5030;
    public static final int _5031 = 5031;
    public static final int _5032 = 5032;
    public static final int _5033 = 5033;
    public static final int _5034 = 5034;
    public static final int _5035 = 5035;
    /**
     * Each constant's value equals the number in its name, and the numbering has gaps: 5036, 5041
     * and 5043 to 5054 have no constant.
     */
    public static final int _5037 = 5037;
    public static final int _5038 = 5038;
    public static final int _5039 = 5039;
    public static final int _5040 = 5040;
    public static final int _5042 = 5042;
    public static final int _5055 = 5055;
    public static final int _5056 = 5056;
    public static final int _5057 = 5057;
    public static final int _5058 = 5058;

    /**
     * Only some of the constants get an entry; for example 5003, 5011 and 5058 have none and fall
     * back to the generic text.
     */
    static Map<Integer, String> errorMessages = new HashMap<>();

    static {


        errorMessages.put(_5001, "Secret key is required");
        errorMessages.put(_5002, "Reseller authentication failed with error code");
        errorMessages.put(_5006, "Username/password must not be null or empty");
        errorMessages.put(_5007, "Invalid Country Id");
        errorMessages.put(_5008, "Provide vpn credentials or a UUID");
        errorMessages.put(_5009, "Provide PSK or Connection Properties");
        errorMessages.put(_5010, "VPNProfile must not be null");
        errorMessages.put(_5012, "Unable to establish connection with error code");
        errorMessages.put(_5016, "Access denied while writing config file");
        errorMessages.put(_5030, "This user is not permitted to connect to this server");
        errorMessages.put(_5034, "Unable to generate vpn credentials");
        // 5029 has its own text, which is distinct from the fallback that unmapped codes receive.
        errorMessages.put(_5029, "Unknown ErrorCode");
        errorMessages.put(_5037, "Unable get vpn properties");
        errorMessages.put(_5055, "API fail error");
        errorMessages.put(_5056, "Unable to get countries");
        errorMessages.put(_5042, "ProtocolType not supported");
        /*
         * Error codes and error messages ends  here
         */
    }

    public static String getErrorMessage(int errorCode) {
        // A missing entry and a null value are treated alike. For example, 5007 gives "Invalid
        // Country Id" and 5003 gives "VPN Connection failed with error code -5003". Mapped texts,
        // such as those for 5002 and 5012, are returned unchanged, with no code added.
        return errorMessages.get(errorCode) != null ? errorMessages.get(errorCode) : "VPN Connection failed with error code -" + errorCode;
    }
}
