package com.obsavex.lite.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.pushNotification.InstanceIdService;
import com.obsavex.lite.app.ui.ConnectionProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public void aNewTokenIsStoredAndRegistered() {
        AppController app = AppController.getInstance();
        Utilities.putStringPref(app, "device_id", "OBSAVEX0A1B2C3D4E5FLITE");
        Robolectric.buildService(InstanceIdService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, Utilities.getStringPref(app, "device_token"));
        assertEquals(token, ConnectionProfile.getConnectingProfile().getDeviceToken());
        Reply.until(() -> token.equals(LocalAppController.appServer.deviceToken("")));
    }

    private static int count(String event) {
        int n = 0;
        for (JsonObject sent : LocalAppController.appServer.mixpanelEvents()) {
            n += sent.get("event").getAsString().equals(event) ? 1 : 0;
        }
        return n;
    }
}
