/*
 * Gets VPN consent and starts the tunnel service, with every outcome funnelled through
 * onActivityResult. onCreate calls VpnService.prepare; either the system consent screen delivers
 * its result later, or, when consent already exists, onActivityResult is called directly.
 */
package com.lorrovia.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.CharonVpnService;

/**
 * Starts the stored IKEv2 profile (id 1) once the VPN permission is granted. A refusal is
 * broadcast as "cancelPermission".
 */
public class LaunchIkevVpn extends Activity {
    private static final int PREPARE_VPN_SERVICE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = VpnService.prepare(this);
        if (intent == null) {
            // A null intent means consent is already held, so the grant path runs at once with
            // RESULT_OK and null data.
            onActivityResult(PREPARE_VPN_SERVICE, RESULT_OK, null);
        } else {
            startActivityForResult(intent, PREPARE_VPN_SERVICE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, CharonVpnService.class);
            intent.putExtra(VpnProfileDataSource.KEY_ID, 1L);
            startService(intent);
        } else {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cancelPermission"));
        }
        // Both branches reach finish, so the activity never stays on screen.
        finish();
    }
}
