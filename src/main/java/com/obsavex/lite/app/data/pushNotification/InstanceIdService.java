/*
 * Reacts to a Firebase token refresh. It injects dependencies, then saves the new token in the
 * "device_token" preference and on the connecting profile. It logs the token, refreshes the
 * analytics identity, and then tries to register the token with the server for the stored device
 * id. onTokenRefresh resets attemptsLeft before starting registerToken, whose failure callbacks
 * call registerToken again.
 */
package com.obsavex.lite.app.data.pushNotification;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.ui.ConnectionProfile;

import javax.inject.Inject;

import unnamed.AppLog;
import unnamed.AppRepository;
import unnamed.MixPanelHelper;
import unnamed.ResponseCallback;

public class InstanceIdService extends FirebaseInstanceIdService {

    @Inject
    public AppRepository deviceRepository;
    String token;
    /**
     * Registration calls left for this token, the first one included.
     */
    private int attemptsLeft;

    @Override
    public void onTokenRefresh() {
        // Must come first because registerToken relies on the injected deviceRepository.
        AppController.getAppController(this).getComponent().inject(this);
        token = FirebaseInstanceId.getInstance().getToken();
        Utilities.putStringPref(this, "device_token", token);
        ConnectionProfile.getConnectingProfile().setDeviceToken(token);
        AppLog.error("InstanceIdService", "FirebaseInstanceId: " + token);
        AppLog.error("token", token);
        MixPanelHelper.identifyUser(ConnectionProfile.getConnectingProfile());
        // Worked count: with 3, the first call leaves 2, the second leaves 1 and the third leaves
        // 0. A fourth try sees 0 > 0 as false and stops.
        attemptsLeft = 3;
        registerToken(token);

    }


    // Retries until the server accepts the token or three calls have failed
    private void registerToken(final String token) {
        // Registration runs only when "device_id" is non-empty. Otherwise the token stays local.
        String deviceId = Utilities.getStringPref(InstanceIdService.this, "device_id");
        // The emptiness test runs first, so attemptsLeft is decremented only when a device id
        // exists. The id is read a second time here, but registerDevice receives the value read
        // above.
        if (!TextUtils.isEmpty(Utilities.getStringPref(InstanceIdService.this, "device_id")) && attemptsLeft-- > 0)
            deviceRepository.registerDevice(deviceId, token, new ResponseCallback<UserModel>() {
                @Override
                public void onMessage(String message) {
                    registerToken(token);
                }

                @Override
                public void onError(String error) {
                    registerToken(token);
                }

                // Success ends the retry chain; nothing else is recorded.
                @Override
                public void onResponse(UserModel response) {
                }
            });
    }

}
