// Stand-in for OpenVPN for Android's activity de.blinkt.openvpn.LaunchVPN (not served anywhere):
// asks for the VPN permission and "runs" the profile named by its UUID extra. There is no tunnel:
// it reports the states of a connect to the status service's clients, on the main thread.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.obsavex.lite.app.R;

import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNStatusService;
import de.blinkt.openvpn.core.ProfileManager;

public class LaunchVPN extends Activity {

    private static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    private static final int START_VPN_PROFILE = 70;

    private VpnProfile mSelectedProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedProfile = ProfileManager.get(this, getIntent().getStringExtra(EXTRA_KEY));
        if (mSelectedProfile == null) {
            finish();
            return;
        }
        Intent intent = VpnService.prepare(this);
        if (intent == null) {
            onActivityResult(START_VPN_PROFILE, RESULT_OK, null);
        } else {
            startActivityForResult(intent, START_VPN_PROFILE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != START_VPN_PROFILE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            startVpn(mSelectedProfile);
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cancelPermission"));
        }
        finish();
    }

    private void startVpn(VpnProfile profile) {
        OpenVPNStatusService.updateStateString("CONNECTING", "", R.string.state_connecting,
                ConnectionStatus.LEVEL_START);
        if (TextUtils.isEmpty(profile.mUsername) || TextUtils.isEmpty(profile.mPassword)) {
            OpenVPNStatusService.updateStateString("AUTH_FAILED", "", R.string.state_auth_failed,
                    ConnectionStatus.LEVEL_AUTH_FAILED);
            return;
        }
        Connection connection = profile.mConnections[profile.mConnections.length - 1];
        OpenVPNStatusService.updateStateString("CONNECTED",
                "SUCCESS,10.8.0.2," + connection.mServerName + "," + connection.mServerPort,
                R.string.state_connected, ConnectionStatus.LEVEL_CONNECTED);
        OpenVPNStatusService.connectedVPN(profile.getUUID().toString());
        // No tunnel carries traffic, so the count stays at zero.
        OpenVPNStatusService.updateByteCount(0, 0);
    }
}
