// Stand-in for OpenVPN for Android's de.blinkt.openvpn.VpnProfile (not served anywhere): only the
// fields and members the SDK uses; no tunnel is ever built from it.
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {

    private static final String INLINE_TAG = "[[INLINE]]";

    public Connection[] mConnections = new Connection[0];
    public String mUsername = "";
    public String mPassword = "";
    public boolean mAllowedAppsVpnAreDisallowed = true;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public String mCaFilename;
    public String mName;
    public String mServerName;
    public String mServerPort = "1194";

    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public static boolean isEmbedded(String data) {
        return data != null && data.startsWith(INLINE_TAG);
    }
}
