// Stand-in for OpenVPN for Android's AIDL interface de.blinkt.openvpn.core.IStatusCallbacks (not
// served anywhere): what the status service reports to a registered client. The Stub attaches no
// local interface, as a client in another process would see it.
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStatusCallbacks extends IInterface {

    void newLogItem(LogItem item) throws RemoteException;

    void updateStateString(String state, String msg, int resid, ConnectionStatus level)
            throws RemoteException;

    void updateByteCount(long inBytes, long outBytes) throws RemoteException;

    void connectedVPN(String uuid) throws RemoteException;

    abstract class Stub extends Binder implements IStatusCallbacks {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
