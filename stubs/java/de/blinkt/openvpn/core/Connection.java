// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.Connection (not served anywhere): one
// remote of a profile.
package de.blinkt.openvpn.core;

public class Connection {

    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
}
