/*
 * Handles incoming Firebase messages by reading the data payload and updating the shared
 * connecting profile. A "mp_message" key takes precedence. Otherwise an "action" of Verified or
 * EmailSubscription, compared ignoring case, copies a valid sEmail and an iVerificationStatus into
 * the profile. Verified also closes a visible VerificationActivity. Dependencies are injected in
 * onCreate, and notification bodies are only logged.
 */
package com.obsavex.lite.app.data.pushNotification;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.verification.VerificationActivity;

import javax.inject.Inject;

import unnamed.AppRepository;

public class MessagingService extends FirebaseMessagingService {

    private final String channelId = "mixpanel_notify_10001";
    private final int notificationId = 10001;

    @Inject
    public AppRepository deviceRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        AppController.getAppController(this).getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessagingService", "From: " + remoteMessage.getFrom());
        Log.e("MessagingService", "Message data payload: " + remoteMessage.getData());

        String message = null;
        if (remoteMessage.getData() != null) {

            // Only one branch runs per message. A payload carrying both mp_message and action is
            // handled as mp_message, and its action is ignored.
            if (remoteMessage.getData().containsKey("mp_message"))
                message = remoteMessage.getData().get("mp_message");
            else if (remoteMessage.getData().containsKey("action")) {
                String action = remoteMessage.getData().get("action");
                if (action.equalsIgnoreCase("Verified")) {
                    if (remoteMessage.getData().containsKey("sEmail")) {
                        String sEmail = remoteMessage.getData().get("sEmail");
                        // An address that fails Utilities.isValidEmail is dropped, and the profile
                        // keeps its previous email.
                        if (Utilities.isValidEmail(sEmail)) {
                            ConnectionProfile.getConnectingProfile().setEmail(sEmail);
                            Log.e("email", sEmail);
                        }
                    }
                    if (remoteMessage.getData().containsKey("iVerificationStatus")) {
                        String iVerificationStatus = remoteMessage.getData().get("iVerificationStatus");
                        // A present but empty value falls back to status 2. A non-empty value is
                        // parsed as a decimal int, so "1" sets status 1.
                        if (!TextUtils.isEmpty(iVerificationStatus))
                            ConnectionProfile.getConnectingProfile().setiVerificationStatus(Integer.parseInt(iVerificationStatus));
                        else
                            ConnectionProfile.getConnectingProfile().setiVerificationStatus(2);

                        Log.e("verification1", "" + ConnectionProfile.getConnectingProfile().getiVerificationStatus());
                        // The screen is finished only when the payload carried
                        // iVerificationStatus, and the activity is both flagged visible and
                        // referenced. An email alone does not close it.
                        if (VerificationActivity.visible && VerificationActivity.currentActivity != null)
                            VerificationActivity.currentActivity.finish();
                    }
                } else if (action.equalsIgnoreCase("EmailSubscription")) {
                    if (remoteMessage.getData().containsKey("sEmail")) {
                        String sEmail = remoteMessage.getData().get("sEmail");
                        if (Utilities.isValidEmail(sEmail)) {
                            ConnectionProfile.getConnectingProfile().setEmail(sEmail);
                            Log.e("email", sEmail);
                        }
                    }
                    if (remoteMessage.getData().containsKey("iVerificationStatus")) {
                        String iVerificationStatus = remoteMessage.getData().get("iVerificationStatus");
                        if (!TextUtils.isEmpty(iVerificationStatus))
                            ConnectionProfile.getConnectingProfile().setiVerificationStatus(Integer.parseInt(iVerificationStatus));
                        else
                            ConnectionProfile.getConnectingProfile().setiVerificationStatus(-1);

                        Log.e("email subs", "" + ConnectionProfile.getConnectingProfile().getiVerificationStatus());
                    }
                }
            }
        }

        // Runs for every message, whatever the data branches did.
        if (remoteMessage.getNotification() != null)
            Log.d("MessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
}
