// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.VpnStatus (not served anywhere): the
// client side's record of the last state the status service reported; log items, byte counts and
// the connected profile only go to the Android log. It reports nothing back to the service.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obsavex.lite.app.R;

import java.io.File;
import java.util.Arrays;

public class VpnStatus {

    private static final String TAG = "OpenVPN";

    private static String mLastState = "NOPROCESS";
    /** Empty until a state is reported: before any run the status text is empty. */
    private static String mLastStateMessage = "";
    private static int mLastStateResId = R.string.state_noprocess;
    private static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public static synchronized String getLastCleanLogMessage(Context c) {
        if ("NOPROCESS".equals(mLastState)) {
            return mLastStateMessage;
        }
        String message = c.getString(mLastStateResId);
        return TextUtils.isEmpty(mLastStateMessage) ? message : message + ": " + mLastStateMessage;
    }

    public static synchronized boolean isVPNActive() {
        return mLastLevel != ConnectionStatus.LEVEL_NOTCONNECTED
                && mLastLevel != ConnectionStatus.LEVEL_AUTH_FAILED;
    }

    public static synchronized void updateStateString(String state, String msg, int resid,
            ConnectionStatus level) {
        mLastState = state;
        mLastStateMessage = msg;
        mLastStateResId = resid;
        mLastLevel = level;
        Log.i(TAG, "state " + state + " " + msg + " " + level);
    }

    public static void updateByteCount(long in, long out) {
        Log.v(TAG, "bytes in " + in + " out " + out);
    }

    public static void setConnectedVPNProfile(String uuid) {
        Log.i(TAG, "connected profile " + uuid);
    }

    public static void initLogCache(File cacheDir) {
        // Log items are only written to the Android log here, so there is no cache to read.
    }

    public static void newLogItem(LogItem logItem) {
        newLogItem(logItem, false);
    }

    public static void newLogItem(LogItem logItem, boolean cachedLine) {
        Log.i(TAG, String.valueOf(logItem));
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }

    public static void logError(int resourceId, Object... args) {
        Log.e(TAG, "error " + resourceId + " " + Arrays.toString(args));
    }
}
