// Stand-in for OpenVPN for Android's AIDL interface de.blinkt.openvpn.core.IServiceStatus (not
// served anywhere): the status service's binder. Its Stub attaches no local interface, so
// queryLocalInterface returns null, as for a status service in another process.
package de.blinkt.openvpn.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IServiceStatus extends IInterface {

    ParcelFileDescriptor registerStatusCallback(IStatusCallbacks cb) throws RemoteException;

    String getLastConnectedVPN() throws RemoteException;

    abstract class Stub extends Binder implements IServiceStatus {

        public static IServiceStatus asInterface(IBinder obj) {
            return obj instanceof IServiceStatus ? (IServiceStatus) obj : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
