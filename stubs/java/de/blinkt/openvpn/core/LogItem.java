// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.LogItem (not served anywhere): one log
// line, read from the bytes the status service sends.
package de.blinkt.openvpn.core;

import java.nio.charset.StandardCharsets;

public class LogItem {

    private final String mMessage;

    public LogItem(byte[] in, int length) {
        mMessage = new String(in, 0, length, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
