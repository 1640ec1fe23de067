/*
 * Checks the launch path. SplashActivity registers the device, stores the server's policy links
 * and smart-connect list, and starts AppExitCheckService. It then opens MainActivity at four
 * seconds and finishes. Expected values are read from stubs/data/app-server.json and compared with
 * what the app stored, and idleUntil is also used by MainActivityTest to wait for replies.
 */
package com.obsavex.lite.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.AppExitCheckService;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.main.quickConnect.QuickConnectFragment;

import java.io.FileReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LinkKeys;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the main looper's due tasks until done holds, while OkHttp works on its own threads. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds of real time; it returns without failing
        // when done never holds, leaving the callers' assertions to report it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registersStoresPolicyAndServersThenOpensMainAfterFourSeconds() throws Exception {
        // Emptying the password first means a non-empty one later can only come from this run's
        // registration.
        ConnectionProfile.getConnectingProfile().setsVPNPassword("");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        JsonObject data = new JsonParser().parse(new FileReader("stubs/data/app-server.json")).getAsJsonObject();
        String serverTerms = data.getAsJsonObject("policies").getAsJsonObject("Lite")
                .getAsJsonObject("external_link").get("terms_condition").getAsString();
        JsonArray serverSmartConnect = data.getAsJsonArray("smart_connect");

        // Waiting on all four lets the separate registration, policy and smart-connect replies
        // land before anything is asserted.
        idleUntil(() -> !TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNPassword())
                && serverTerms.equals(Utilities.getStringPref(activity, LinkKeys.termsCondition))
                && !LocalAppController.appServer.requests("smartConnect").isEmpty()
                && serverSmartConnect.equals(smartConnect(activity)));

        assertFalse(TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName()));
        assertFalse(LocalAppController.appServer.requests("deviceRegister").isEmpty());
        assertEquals(serverTerms, Utilities.getStringPref(activity, LinkKeys.termsCondition));
        assertEquals("true", Utilities.getStringPref(activity, "IS_AD_CONNECT"));
        assertEquals(serverSmartConnect, smartConnect(activity));
        assertEquals(9, ConnectionProfile.getConnectingProfile().getProtocolNumber1());
        assertTrue(shadowOf(activity.getApplication()).getAllStartedServices().stream()
                .anyMatch(service -> AppExitCheckService.class.getName().equals(service.getComponent().getClassName())));

        // Splitting 4000 ms as 3900 then 100 checks that Main starts neither early nor late: the
        // splash is still open at 3900 ms and finishing, with Main started, at 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Main is built from the splash's Intent, and its container must hold a resumed, visible
        // quick-connect fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QuickConnectFragment quickConnect = (QuickConnectFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(quickConnect.isResumed());
        assertTrue(quickConnect.getView().isShown());
    }

    private static JsonArray smartConnect(SplashActivity activity) {
        // The stored value is the whole response; its body.smart_connect array is compared, and
        // null comes back until anything is stored, so the wait keeps going.
        String stored = Utilities.getStringPrefOrEmpty(activity, "SmartConnectServers");
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        return new JsonParser().parse(stored).getAsJsonObject().getAsJsonObject("body").getAsJsonArray("smart_connect");
    }
}
