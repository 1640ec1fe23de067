// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.OpenVPNStatusService (not served
// anywhere): the engine side of the status channel. It holds the callbacks clients register and
// passes on what the engine stand-in (LaunchVPN, DisconnectVPN) reports; there is no tunnel.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenVPNStatusService extends Service {

    private static final List<IStatusCallbacks> mCallbacks = new CopyOnWriteArrayList<>();
    private static String mLastConnectedVPN;
    private static ConnectionStatus mLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private final IServiceStatus.Stub mBinder = new IServiceStatus.Stub() {

        /**
         * The returned descriptor carries the cached log items, each a big-endian short length
         * and that many bytes, then the end marker 0x7FFF. No log is cached here, so it holds
         * the marker only.
         */
        @Override
        public ParcelFileDescriptor registerStatusCallback(IStatusCallbacks cb)
                throws RemoteException {
            mCallbacks.add(cb);
            try {
                File cache = File.createTempFile("status", null, getCacheDir());
                try (DataOutputStream out = new DataOutputStream(new FileOutputStream(cache))) {
                    out.writeShort(0x7FFF);
                }
                ParcelFileDescriptor descriptor =
                        ParcelFileDescriptor.open(cache, ParcelFileDescriptor.MODE_READ_ONLY);
                cache.delete();
                return descriptor;
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            }
        }

        @Override
        public String getLastConnectedVPN() {
            return mLastConnectedVPN;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // A new service starts without clients and without a running profile.
        mCallbacks.clear();
        mLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        mLastConnectedVPN = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** True from a start until a state reports that no process runs or the login failed. */
    public static boolean isRunning() {
        return mLevel != ConnectionStatus.LEVEL_NOTCONNECTED
                && mLevel != ConnectionStatus.LEVEL_AUTH_FAILED;
    }

    public static void updateStateString(final String state, final String msg, final int resid,
            final ConnectionStatus level) {
        mLevel = level;
        report(cb -> cb.updateStateString(state, msg, resid, level));
    }

    public static void updateByteCount(final long in, final long out) {
        report(cb -> cb.updateByteCount(in, out));
    }

    public static void connectedVPN(final String uuid) {
        mLastConnectedVPN = uuid;
        report(cb -> cb.connectedVPN(uuid));
    }

    private interface Report {
        void to(IStatusCallbacks cb) throws RemoteException;
    }

    /**
     * As over a one-way binder call, a client's failure does not reach the service or the other
     * clients; a dead client is dropped.
     */
    private static void report(Report report) {
        for (IStatusCallbacks cb : mCallbacks) {
            try {
                report.to(cb);
            } catch (RemoteException e) {
                mCallbacks.remove(cb);
            } catch (RuntimeException e) {
                Log.e("OpenVPN", "status callback failed", e);
            }
        }
    }
}
