/*
 * Tests the application that Robolectric creates together with LocalAppController's local servers.
 * It covers obtaining the SDK access token at start-up, rebuilding the component after API urls
 * are fetched, ApiUrlFetcher giving one callback on the main thread, the Mixpanel event policy,
 * and storing, registering and retrying push tokens. The servers live for the whole JVM, so the
 * tests read the last recorded request or compare counts taken before the action. Reply.until
 * waits on what the servers record, and local broadcasts are dropped after each test.
 */
package com.obsavex.lite.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.pushNotification.InstanceIdService;
import com.obsavex.lite.app.ui.ConnectionProfile;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppComponent;
import unnamed.DaggerAppComponent;
import unnamed.AppModule;
import unnamed.ApiUrlFetcher;
import unnamed.CutShortServer;
import unnamed.MixPanelHelper;
import unnamed.MixpanelValidator;
import unnamed.NetworkModule;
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
        // Reads the last token request, since earlier tests in this JVM may have sent their own.
        assertEquals(System.getProperty("obsavex.sdk_secret"), tokenRequests.get(tokenRequests.size() - 1).get("secretKey"));
    }

    @Test
    public void fetchedApiUrlsRebuildTheComponent() {
        AppController app = AppController.getInstance();
        List<Runnable> fetch = new ArrayList<>();
        // AsyncTask work started by onCreate is collected instead of run, so first is the
        // component built before any such work finishes.
        ShadowPausedAsyncTask.overrideExecutor(fetch::add);
        app.onCreate();
        AppComponent first = app.getComponent();
        fetch.forEach(Runnable::run);
        // Idling delivers the results that the collected tasks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, app.getComponent());
    }

    @Test
    public void theApiUrlListIsOneAnswerOnTheMainThreadAndACutOffListAnError() throws Exception {
        String endpoint = System.getProperty("obsavex.api_urls_endpoint");
        List<String> calls = new CopyOnWriteArrayList<>();
        ApiUrlFetcher.ApiUrlListener listener = new ApiUrlFetcher.ApiUrlListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                // Records whether the callback ran on the main looper.
                calls.add("success " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onError(String message) {
                calls.add("error " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        new ApiUrlFetcher().fetchApiUrls(listener);
        // Waits at least 1 s and until one call has arrived, so a second, late callback would also
        // be in the list when it is checked.
        long fetched = System.currentTimeMillis() + 1000;
        Reply.until(() -> System.currentTimeMillis() > fetched && !calls.isEmpty());
        assertEquals(Collections.singletonList("success true"), calls);

        calls.clear();
        try {
            // The finally puts the endpoint back even if the fetch throws, so later tests use the
            // usual server.
            System.setProperty("obsavex.api_urls_endpoint", CutShortServer.start() + "api_urls.json");
            new ApiUrlFetcher().fetchApiUrls(listener);
        } finally {
            System.setProperty("obsavex.api_urls_endpoint", endpoint);
        }
        long cutOff = System.currentTimeMillis() + 1000;
        Reply.until(() -> System.currentTimeMillis() > cutOff && !calls.isEmpty());
        assertEquals(Collections.singletonList("error true"), calls);
    }

    @Test
    public void onlyEventsThePolicyAllowsReachMixpanel() throws Exception {
        AppController app = AppController.getInstance();
        // The stored policy allows only VPNApp_Feedback; loadEvents reads it before anything is
        // tracked.
        Utilities.putObjectPref(app, "mixpanel_events", Collections.singletonList("VPNApp_Feedback"));
        MixpanelValidator.loadEvents(app);
        // Counts are taken first, because the server keeps events from earlier tests.
        int rated = count("VPNApp_Rate");
        int feedback = count("VPNApp_Feedback");
        MixPanelHelper.trackRate("5");
        MixPanelHelper.trackFeedback("user@example.com", "Fine");
        app.getMixpanel().flush();
        // Both events were tracked before the flush, so once feedback arrives the rate count
        // should not have grown.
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

    @Test
    public void aTokenTheServerRefusesIsSentThreeTimesInAll() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 picks a free loopback port; every request gets a 500 with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            calls.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            AppController app = AppController.getInstance();
            InstanceIdService service = Robolectric.buildService(InstanceIdService.class).create().get();
            Field component = AppController.class.getDeclaredField("component");
            component.setAccessible(true);
            // Replaces the private component with one whose network module points at this server,
            // so the refresh's requests go there.
            component.set(app, DaggerAppComponent.builder().appModule(new AppModule(app))
                    .networkModule(new NetworkModule("http://127.0.0.1:" + server.getAddress().getPort() + "/")).build());
            Utilities.putStringPref(app, "device_id", "OBSAVEX0A1B2C3D4E5FLITE");
            service.onTokenRefresh();
            long refused = System.currentTimeMillis() + 2000;
            // Waits a fixed 2 s rather than for a condition, so that retries beyond the third
            // would also be counted.
            Reply.until(() -> System.currentTimeMillis() > refused);
            assertEquals(3, calls.get());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Counts every recorded Mixpanel event with that name, across all tests so far.
     */
    private static int count(String event) {
        int n = 0;
        for (JsonObject sent : LocalAppController.appServer.mixpanelEvents()) {
            n += sent.get("event").getAsString().equals(event) ? 1 : 0;
        }
        return n;
    }
}
