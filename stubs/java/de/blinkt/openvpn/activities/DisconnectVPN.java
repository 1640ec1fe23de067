// Stand-in for OpenVPN for Android's activity de.blinkt.openvpn.activities.DisconnectVPN (not
// served anywhere): stops the profile LaunchVPN started, reporting to the status service's clients
// that no process runs.
package de.blinkt.openvpn.activities;

import android.app.Activity;
import android.os.Bundle;

import com.obsavex.lite.app.R;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNStatusService;

public class DisconnectVPN extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (OpenVPNStatusService.isRunning()) {
            OpenVPNStatusService.updateStateString("NOPROCESS", "No process running.",
                    R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        finish();
    }
}
