// Stand-in for strongSwan's org.strongswan.android.logic.CharonVpnService (not served anywhere):
// "runs" the stored profile whose id the start intent carries. There is no IKE daemon or tunnel: it
// binds VpnStateService and drives its state as a connect would go.
package org.strongswan.android.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;
import android.text.TextUtils;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

public class CharonVpnService extends VpnService {

    private VpnStateService mService;
    private VpnProfile mNextProfile;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((VpnStateService.LocalBinder) service).getService();
            startConnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, VpnStateService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mNextProfile = new VpnProfileDataSource(this).open()
                    .getVpnProfile(intent.getLongExtra(VpnProfileDataSource.KEY_ID, 0));
            startConnection();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    /** Runs once both the profile and the state service are there. */
    private void startConnection() {
        VpnProfile profile = mNextProfile;
        if (mService == null || profile == null) {
            return;
        }
        mNextProfile = null;
        mService.setState(VpnStateService.State.CONNECTING, VpnStateService.ErrorState.NO_ERROR);
        if (TextUtils.isEmpty(profile.getUsername()) || TextUtils.isEmpty(profile.getPassword())) {
            mService.setState(VpnStateService.State.DISABLED,
                    VpnStateService.ErrorState.AUTH_FAILED);
        } else {
            mService.setState(VpnStateService.State.CONNECTED,
                    VpnStateService.ErrorState.NO_ERROR);
        }
    }
}
