// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.OpenVPNService (not served anywhere):
// only the byte count formatter the SDK uses; no tunnel service runs.
package de.blinkt.openvpn.core;

import java.util.Locale;

public class OpenVPNService {

    public static String humanReadableByteCount(long bytes, boolean speed) {
        if (speed) {
            bytes = bytes * 8;
        }
        int unit = speed ? 1000 : 1024;
        String suffix = speed ? "bit/s" : "B";
        if (bytes < unit) {
            return bytes + " " + suffix;
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format(Locale.getDefault(), "%.1f %s%s", bytes / Math.pow(unit, exp),
                "kMGTPE".charAt(exp - 1), suffix);
    }
}
