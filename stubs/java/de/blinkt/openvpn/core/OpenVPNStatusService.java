// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.OpenVPNStatusService (not served
// anywhere): the engine side of the status channel. It holds the callbacks clients register and
// passes on what the engine stand-in (LaunchVPN, DisconnectVPN) reports; there is no tunnel.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenVPNStatusService extends Service {

    private static final List<IStatusCallbacks> mCallbacks = new CopyOnWriteArrayList<>();
    private static String mLastConnectedVPN;
    private static ConnectionStatus mLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private final IServiceStatus.Stub mBinder = new IServiceStatus.Stub() {

        /**
         * The returned pipe carries the cached log items, each a big-endian short length and
         * that many bytes, then the end marker 0x7FFF. No log is cached here, so it holds the
         * marker only.
         */
        @Override
        public ParcelFileDescriptor registerStatusCallback(IStatusCallbacks cb)
                throws RemoteException {
            mCallbacks.add(cb);
            try {
                ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                try (DataOutputStream out = new DataOutputStream(
                        new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]))) {
                    out.writeShort(0x7FFF);
                }
                return pipe[0];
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

    public static void updateStateString(String state, String msg, int resid,
            ConnectionStatus level) {
        mLevel = level;
        for (IStatusCallbacks cb : mCallbacks) {
            try {
                cb.updateStateString(state, msg, resid, level);
            } catch (RemoteException e) {
                mCallbacks.remove(cb);
            }
        }
    }

    public static void updateByteCount(long in, long out) {
        for (IStatusCallbacks cb : mCallbacks) {
            try {
                cb.updateByteCount(in, out);
            } catch (RemoteException e) {
                mCallbacks.remove(cb);
            }
        }
    }

    public static void connectedVPN(String uuid) {
        mLastConnectedVPN = uuid;
        for (IStatusCallbacks cb : mCallbacks) {
            try {
                cb.connectedVPN(uuid);
            } catch (RemoteException e) {
                mCallbacks.remove(cb);
            }
        }
    }
}
