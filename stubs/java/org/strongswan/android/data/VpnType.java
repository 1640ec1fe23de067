// Stand-in for strongSwan's org.strongswan.android.data.VpnType (not served anywhere): the one
// type the SDK uses.
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP
}
