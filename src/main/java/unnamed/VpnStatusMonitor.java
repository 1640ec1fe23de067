/*
 * Binds to the VPN status service, receives its status callbacks and turns them into calls on a
 * VPNStateListener, each followed by a short status text. bindStatusService must run first because
 * it stores the context and cache directory that later code uses. setStateListener must also be
 * called before callbacks arrive, since the callbacks use stateListener without a null check. Each
 * state change updates shared flags (connectStarted, serverNoReply, notifyEnabled,
 * lastConnectedTime), which a 15-second timer and later callbacks read to decide what to report.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.UnableToConnect;
import com.lorrovia.sdk.android.VPNStateListener;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.obsavex.lite.app.R;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IServiceStatus;
import de.blinkt.openvpn.core.IStatusCallbacks;
import de.blinkt.openvpn.core.LogItem;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNStatusService;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class VpnStatusMonitor {

    /**
     * Static, so it is shared by every monitor instance. It holds the formatted connect time while
     * connected and is reset to the empty string by most other states.
     */
    public static String lastConnectedTime;
    private boolean connectStarted = false;
    private File cacheDirectory;
    private Context context;
    /**
     * Static flag that gates the disconnected notification; most states set it back to true.
     */
    public static boolean notifyEnabled = true;
    private boolean disconnectRequested;
    public boolean serverNoReply;
    private UnableToConnect unableToConnectListener;
    /**
     * Holds the last level received in updateStateString. The timeout task compares against it to
     * detect a connection that is still waiting for a server reply.
     */
    private ConnectionStatus connectionStatus;



    private IStatusCallbacks statusCallback = new IStatusCallbacks.Stub() {

        @Override
        public void updateByteCount(long in, long out) throws RemoteException {
            // Forwards the raw counters to VpnStatus, then gives the listener readable strings
            // produced by OpenVPNService.humanReadableByteCount with its flag set to true.
            VpnStatus.updateByteCount(in, out);

            String speedIn = OpenVPNService.humanReadableByteCount(in, true);
            String speedOut = OpenVPNService.humanReadableByteCount(out, true);
            stateListener.onPacketsTransmitted(speedIn, speedOut);
        }

        @Override
        public void newLogItem(LogItem logItem) throws RemoteException {
            VpnStatus.newLogItem(logItem);
        }

        @Override
        public void connectedVPN(String uuid) throws RemoteException {
            VpnStatus.setConnectedVPNProfile(uuid);
        }

        @Override
        public void updateStateString(String state, String msg, int resid, ConnectionStatus level)
            throws RemoteException {
            VpnStatus.updateStateString(state, msg, resid, level);
            String connectionStatus = "";
            VpnStatusMonitor.this.connectionStatus = level;

            ConnectionDetails connectionDetails = ConnectionDetails.getConnectionDetails();
            
            // A TCP connect or wait state arms a 15-second check, and each such state starts a
            // separate timer.
            if (resid == R.string.state_tcp_connect ||
                resid == R.string.state_wait) {
                scheduleConnectionTimeout();
            }

            switch (level) {
                case LEVEL_NOTCONNECTED:
                    // Only the no-process state reports a disconnect, and only if the timeout has
                    // not already marked the server as unreachable. In that case
                    // disconnectRequested is passed to the listener and then cleared.
                    if (resid == R.string.state_noprocess) {
                        Log.d("s.For.status", VpnStatusMonitor.this.connectionStatus.name());
                        Log.e("unable to create", serverNoReply + "");
                        if (!serverNoReply) {
                            if (notifyEnabled) {
                                stateListener.onDisconnected(disconnectRequested);
                                connectionStatus = "Disconnected";
                            }
                            disconnectRequested = false;
                            lastConnectedTime = "";
                        }
                        Log.e("State", "Not Running");
                    }
                    connectStarted = false;
                    lastConnectedTime = "";
                    Log.e("State", "LEVEL_NOTCONNECTED");
                    break;

                // Reports error code 5038 with the SDK's message for that code and the current
                // connection details.
                case LEVEL_AUTH_FAILED:
                    stateListener.onDialError(
                        Errors.getErrorMessage(5038), 5038,
                        "Authentication failed", connectionDetails);
                    connectionStatus = "Authentication failed";
                    notifyEnabled = true;
                    connectStarted = false;
                    lastConnectedTime = "";
                    break;

                case LEVEL_CONNECTED:

                    // If this connection began with LEVEL_START in this monitor, the current time
                    // is formatted as yyyy-MM-dd HH:mm:ss and saved. Otherwise the value saved by
                    // an earlier connection is read back, falling back to the in-memory value.
                    SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(context);
                    if (connectStarted) {
                        Calendar calendar = Calendar.getInstance();
                        lastConnectedTime =
                            (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(calendar.getTime());
                        sf.edit().putString("lastConnectedTime", lastConnectedTime).apply();
                    }
                    lastConnectedTime = sf.getString("lastConnectedTime", lastConnectedTime);
                    stateListener.onConnected();
                    notifyEnabled = true;
                    connectionStatus = "Connected";
                    break;

                // Marks a fresh connection attempt so the next LEVEL_CONNECTED records a new
                // connect time.
                case LEVEL_START:
                    stateListener.onConnecting();
                    notifyEnabled = true;
                    connectionStatus = "Connecting to server";
                    connectStarted = true;
                    lastConnectedTime = "";
                    break;

                // A server reply clears serverNoReply, so a later no-process state can report a
                // disconnect again.
                case LEVEL_CONNECTING_SERVER_REPLIED:
                    serverNoReply = false;
                    connectionStatus = "Server replied";
                    notifyEnabled = true;
                    lastConnectedTime = "";
                    break;

                case LEVEL_ERROR:
                    // resid is used as a string resource id, so context must already be set by
                    // bindStatusService.
                    stateListener.onDialError(context.getString(resid), 5040, "Vpn Error",
                        connectionDetails);
                    connectionStatus = "Vpn Error";
                    connectStarted = false;
                    notifyEnabled = true;
                    lastConnectedTime = "";
                    break;

                // Reported with code 5039. Unlike the error branches, this one leaves
                // connectStarted and notifyEnabled unchanged.
                case LEVEL_NONETWORK:
                    stateListener.onDialError(context.getString(resid), 5039,
                        "No network available", connectionDetails);
                    connectionStatus = "No network available";
                    lastConnectedTime = "";
                    break;

                // Reported with code 5040 like LEVEL_ERROR, and resid is again resolved as a
                // string through context.
                case UNKNOWN_LEVEL:
                    connectionStatus = "unknown";
                    connectStarted = false;
                    notifyEnabled = true;
                    stateListener.onDialError(context.getString(resid), 5040, "unknown",
                        connectionDetails);
                    lastConnectedTime = "";
                    break;

                case LEVEL_CONNECTING_NO_SERVER_REPLY_YET:
                    connectionStatus =
                        "Waiting for server reply";
                    lastConnectedTime = "";
                    notifyEnabled = true;
                    break;

                default:
                    break;
            }

            // Runs after every level, including those not handled above. For an unhandled level
            // the listener receives the empty string.
            stateListener.onStateChange(connectionStatus);
        }
    };

    // Reports the server as unreachable if it still has not replied after 15 seconds
    private void scheduleConnectionTimeout() {

        // connectionStatus is read only when the timer fires, so a server reply or any other state
        // change within 15 seconds prevents the report. Setting serverNoReply then suppresses the
        // disconnected callback for the following no-process state.
        Timer timer;
        try {
            // A new Timer is created for every scheduled check.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (connectionStatus ==
                        ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET) {
                        serverNoReply = true;
                        if (unableToConnectListener != null) {
                            unableToConnectListener.unableToConnect();
                        }
                    }
                }
            }, 15 * 1000);
        } catch (Exception ignore) {
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IServiceStatus statusService = IServiceStatus.Stub.asInterface(service);

            try {
                // queryLocalInterface returns non-null only when the binder lives in this process
                // under that descriptor. In that case the code only initializes the log cache from
                // cacheDirectory and registers no callback.
                String openVPNVersion =
                    service.queryLocalInterface("de.blinkt.openvpn.core.IServiceStatus") == null ?
                    "renamed" : "built-in";

                if ("built-in".equals(openVPNVersion)) {
                    VpnStatus.initLogCache(cacheDirectory);
                } else {
                    // When the service is in another process, the code copies the last connected
                    // profile and registers the callback. The descriptor returned by the
                    // registration then streams the cached log items.
                    VpnStatus.setConnectedVPNProfile(statusService.getLastConnectedVPN());
                    ParcelFileDescriptor descriptor =
                        statusService.registerStatusCallback(statusCallback);
                    DataInputStream stream = new DataInputStream(
                        new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
                    // Each item is framed as a two-byte length followed by that many bytes of
                    // LogItem data.
                    short length = stream.readShort();
                    byte[] buf = new byte[65336];

                    // 32767 marks the end of the cached log items
                    while (length != 32767) {
                        stream.readFully(buf, 0, length);
                        VpnStatus.newLogItem(new LogItem(buf, length), false);
                        length = stream.readShort();
                    }

                    stream.close();
                }
            } catch (RemoteException | IOException e) {
                e.printStackTrace();
                VpnStatus.logException(e);
            } catch (Exception e) {
                // Any other exception is also logged through VpnStatus instead of escaping
                // onServiceConnected.
                VpnStatus.logException(e);
            }
        }
    };
    private VPNStateListener stateListener;

    /**
     * Must be called before any status that uses context, namely the LEVEL_CONNECTED, LEVEL_ERROR,
     * LEVEL_NONETWORK and UNKNOWN_LEVEL branches. BIND_AUTO_CREATE starts the service if it is not
     * already running.
     */
    public void bindStatusService(Context c) {
        Intent intent = new Intent(c, OpenVPNStatusService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        this.cacheDirectory = c.getCacheDir();
        context = c;
        c.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void setUnableToConnectListener(UnableToConnect unableToConnect) {
        unableToConnectListener = unableToConnect;
    }

    public void setStateListener(VPNStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * This value is passed to onDisconnected on the next reported disconnect and then reset to
     * false.
     */
    public void setDisconnectRequested(boolean disconnectRequested) {
        this.disconnectRequested = disconnectRequested;
    }
}
