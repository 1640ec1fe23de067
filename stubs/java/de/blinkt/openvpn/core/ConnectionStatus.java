// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.ConnectionStatus (not served anywhere):
// the levels the SDK's status monitor switches on.
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED,
    LEVEL_ERROR,
    UNKNOWN_LEVEL
}
