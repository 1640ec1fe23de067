// Stand-in for strongSwan's org.strongswan.android.logic.VpnStateService (not served anywhere):
// holds the IKEv2 connection state that CharonVpnService drives and tells registered listeners of
// each change on the main looper.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateService extends Service {

    private final List<VpnStateListener> mListeners = new CopyOnWriteArrayList<>();
    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile State mState = State.DISABLED;
    private volatile ErrorState mError = ErrorState.NO_ERROR;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        GENERIC_ERROR,
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    /** Stops a running connection: DISCONNECTING, then DISABLED. */
    public void disconnect() {
        // No tunnel or daemon is stopped here; the state just steps through DISCONNECTING to
        // DISABLED. strongSwan's disconnect() instead tells CharonVpnService to shut the
        // connection down, and the state follows from that.
        if (mState != State.DISABLED) {
            setState(State.DISCONNECTING, ErrorState.NO_ERROR);
            setState(State.DISABLED, ErrorState.NO_ERROR);
        }
    }

    /** Called by CharonVpnService; listeners read the new state from this service. */
    void setState(final State state, final ErrorState error) {
        Runnable change = new Runnable() {
            @Override
            public void run() {
                mState = state;
                mError = error;
                for (VpnStateListener listener : mListeners) {
                    listener.stateChanged();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            change.run();
        } else {
            mHandler.post(change);
        }
    }
}
