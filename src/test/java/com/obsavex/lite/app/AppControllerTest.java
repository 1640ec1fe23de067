package com.obsavex.lite.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.dynamicUrls.ApiUrls;
import com.obsavex.lite.app.data.pushNotification.InstanceIdService;
import com.obsavex.lite.app.data.pushNotification.MessagingService;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.verification.VerificationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppComponent;
import unnamed.MixPanelHelper;
import unnamed.MixpanelValidator;
import unnamed.Reply;

/**
 * The application as a run declares it, with the local servers up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @After
    public void dropBroadcasts() throws Exception {
        Reply.dropLocalBroadcasts();
    }

    @Test
    public void startUpBuildsTheComponentMixpanelAndTheSdk() {
        AppController app = AppController.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getComponent());
        assertNotNull(app.getDataStore());
        assertNotNull(app.getAtomManager());
        Reply.until(() -> !LocalAppController.sdkServer.accessTokens().isEmpty());
        List<Map<String, String>> tokenRequests = LocalAppController.sdkServer.requests("auth/v1/accessToken");
        assertEquals(System.getProperty("obsavex.sdk_secret"), tokenRequests.get(tokenRequests.size() - 1).get("secretKey"));
    }

    @Test
    public void fetchedApiUrlsRebuildTheComponent() {
        AppController app = AppController.getInstance();
        List<Runnable> fetch = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetch::add);
        app.onCreate();
        AppComponent first = app.getComponent();
        fetch.forEach(Runnable::run);
        assertNotSame(first, app.getComponent());
        assertEquals(LocalAppController.appServer.baseUrl(), ApiUrls.getInstance(app).getBase_url());
    }

    @Test
    public void onlyEventsThePolicyAllowsReachMixpanel() throws Exception {
        AppController app = AppController.getInstance();
        Utilities.putObjectPref(app, "mixpanel_events", Collections.singletonList("VPNApp_Feedback"));
        MixpanelValidator.loadEvents(app);
        int rated = count("VPNApp_Rate");
        int feedback = count("VPNApp_Feedback");
        MixPanelHelper.trackRate("5");
        MixPanelHelper.trackFeedback("user@example.com", "Fine");
        app.getDataStore().flush();
        Reply.until(() -> count("VPNApp_Feedback") > feedback);
        assertEquals(rated, count("VPNApp_Rate"));
    }

    @Test
    public void aVerifiedPushUpdatesTheProfileAndClosesVerification() {
        VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(push("Verified", "verified@example.com", "2"));
        assertEquals("verified@example.com", ConnectionProfile.getConnectingProfile().getEmail());
        assertEquals(2, ConnectionProfile.getConnectingProfile().getiVerificationStatus());
        assertTrue(screen.isFinishing());

        service.onMessageReceived(push("EmailSubscription", "verified@example.com", ""));
        assertEquals(-1, ConnectionProfile.getConnectingProfile().getiVerificationStatus());
    }

    @Test
    public void aNewTokenIsStoredAndRegistered() {
        AppController app = AppController.getInstance();
        Utilities.putStringPref(app, "device_id", "OBSAVEX0A1B2C3D4E5FLITE");
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, Utilities.getStringPref(app, "device_token"));
        assertEquals(token, ConnectionProfile.getConnectingProfile().getDeviceToken());
        Reply.until(() -> token.equals(LocalAppController.appServer.deviceToken("")));
    }

    private static RemoteMessage push(String action, String email, String status) {
        Bundle data = new Bundle();
        data.putString("action", action);
        data.putString("sEmail", email);
        data.putString("iVerificationStatus", status);
        return new RemoteMessage(data);
    }

    private static int count(String event) {
        int n = 0;
        for (JsonObject sent : LocalAppController.appServer.mixpanelEvents()) {
            n += sent.get("event").getAsString().equals(event) ? 1 : 0;
        }
        return n;
    }
}
