// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.PRNGFixes (not served anywhere): the
// random number fixes concern old Android releases only, so there is nothing to apply here.
package de.blinkt.openvpn.core;

public final class PRNGFixes {

    private PRNGFixes() {
    }

    public static void apply() {
    }
}
