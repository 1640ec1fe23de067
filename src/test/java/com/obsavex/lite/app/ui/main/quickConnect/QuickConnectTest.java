/*
 * Drives MainActivity's quick-connect fragment through connecting, disconnecting, cancelling,
 * failing and buying, with OpenVPN's LaunchVPN and DisconnectVPN activities and its status service
 * running inside Robolectric. Each test taps the connect button, then loops in until, which
 * advances the main looper and builds whichever engine activity the app started. The loop ends
 * once the fragment's texts, the Mixpanel events on the local server or the recorded engine starts
 * show the expected outcome. With runEngine off, starts are only recorded and the test itself
 * reports engine states through engine(), which lets it stage a connection attempt or an auth
 * failure.
 */
package com.obsavex.lite.app.ui.main.quickConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.nispok.snackbar.SnackbarManager;
import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.features.FeatureActivity;
import com.obsavex.lite.app.ui.main.MainActivity;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNStatusService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import unnamed.RatingDialog;

/**
 * The quick-connect screen of MainActivity, reached from the launcher with the local
 * servers; the OpenVPN stand-in runs what the SDK starts, or the test reports as the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickConnectTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The engine starts the SDK asked for (driven while runEngine). */
    private final List<Intent> engineStarts = new ArrayList<>();
    /**
     * Read by until on each LaunchVPN start; tests clear it to hold the engine and report its
     * states by hand.
     */
    private boolean runEngine = true;
    private MainActivity main;
    private QuickConnectFragment fragment;

    /** The SDK binds its engines' status services: Robolectric creates them from the manifest. */
    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void bindRegisteredServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void openMain() {
        // A null prepare result means VPN permission is already granted, so connecting goes
        // straight to the engine without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        main = Screens.startMain();
        fragment = (QuickConnectFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The engine's clients and state are the process's: the next test starts with none. */
    @After
    public void forgetEngineClients() throws Exception {
        // mCallbacks is a static list, so status clients registered by this test's fragment would
        // otherwise still receive states in the next test.
        Field callbacks = OpenVPNStatusService.class.getDeclaredField("mCallbacks");
        callbacks.setAccessible(true);
        ((List<?>) callbacks.get(null)).clear();
        // Both the status service and VpnStatus are set back to NOPROCESS at the not-connected
        // level, so the next test's fragment starts disconnected.
        engine("NOPROCESS", R.string.state_noprocess, ConnectionStatus.LEVEL_NOTCONNECTED);
        VpnStatus.updateStateString("NOPROCESS", "", R.string.state_noprocess,
                ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    @Test
    public void connectShowsTheUptimeThenDisconnectReturnsToTapToConnect() {
        // Counts are taken first and compared as differences, so events sent before this test do
        // not count.
        int connected = events("VPNApp_VPNConnected");
        int disconnected = events("VPNApp_VPNDisconnected");
        tap();
        until(() -> fragment.binding.titleText.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.you_are_protected), fragment.binding.firstText.getText().toString());
        assertEquals(text(R.string.connected_to), fragment.binding.secondText.getText().toString());
        Connection dialed = lastConnection();
        assertEquals("127.0.0.1", dialed.mServerName);
        assertTrue(dialed.mUseUdp);
        String uptime = fragment.binding.titleText.getText().toString();
        // The pattern accepts 00:00:00 to 00:00:09, so the uptime must have just started counting.
        assertTrue(uptime, uptime.matches("00:00:0\\d"));
        // Two simulated seconds must change the text, showing the timer keeps ticking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(uptime.equals(fragment.binding.titleText.getText().toString()));

        tap();
        until(() -> events("VPNApp_VPNDisconnected") > disconnected);
        assertEquals(text(R.string.tap_to_connect), fragment.binding.firstText.getText().toString());
        assertEquals(View.GONE, fragment.binding.titleText.getVisibility());
        assertEquals(connected + 1, events("VPNApp_VPNConnected"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void tapWhileConnectingCancels() {
        int cancelled = events("VPNApp_VPNConnectionCancelled");
        // With the engine held, the connect tap only records a LaunchVPN start, and the CONNECTING
        // report below moves the fragment to its connecting text.
        runEngine = false;
        tap();
        until(() -> engineStarts.size() == 1);
        engine("CONNECTING", R.string.state_connecting, ConnectionStatus.LEVEL_START);
        until(() -> text(R.string.connecting_to).equals(fragment.binding.secondText.getText().toString()));
        runEngine = true;
        // Tapping while connecting resets the first text at once; the cancelled event and the
        // DISCONNECT button state follow.
        tap();
        assertEquals(text(R.string.tap_to_connect), fragment.binding.firstText.getText().toString());
        until(() -> events("VPNApp_VPNConnectionCancelled") > cancelled);
        assertEquals(QuickConnectFragment.ConnectionButtonState.DISCONNECT, QuickConnectFragment.connectionState);
    }

    @Test
    public void offlineShowsAToast() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is treated as offline, so the tap ends in a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap();
        assertEquals(text(R.string.connect_internet_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCredentialsShowAnErrorAndAreFetchedAgain() {
        int registrations = LocalAppController.appServer.requests("deviceRegister").size();
        // An empty user name makes the tap register the device again instead of dialing, which
        // refills the name; no engine start is recorded.
        ConnectionProfile.getConnectingProfile().setsVPNUserName("");
        tap();
        until(() -> LocalAppController.appServer.requests("deviceRegister").size() > registrations
                && !TextUtils.isEmpty(ConnectionProfile.getConnectingProfile().getsVPNUserName()));
        assertEquals("Something went wrong, Please try again later!", SnackbarManager.getCurrentSnackbar().getText().toString());
        assertTrue(engineStarts.isEmpty());
    }

    @Test
    public void aDialErrorRedialsTheSwitchProtocolAndASecondShowsTheError() {
        runEngine = false;
        tap();
        until(() -> engineStarts.size() == 1);
        // The first dial uses UDP; after an auth failure the app dials again with UDP off, and a
        // second failure ends with the error snackbar and no third start.
        assertTrue(lastConnection().mUseUdp);
        engine("CONNECTING", R.string.state_connecting, ConnectionStatus.LEVEL_START);
        engine("AUTH_FAILED", R.string.state_auth_failed, ConnectionStatus.LEVEL_AUTH_FAILED);
        until(() -> engineStarts.size() == 2);
        assertFalse(lastConnection().mUseUdp);
        engine("CONNECTING", R.string.state_connecting, ConnectionStatus.LEVEL_START);
        engine("AUTH_FAILED", R.string.state_auth_failed, ConnectionStatus.LEVEL_AUTH_FAILED);
        until(() -> SnackbarManager.getCurrentSnackbar() != null
                && text(R.string.tap_to_connect).equals(fragment.binding.firstText.getText().toString()));
        assertEquals("Something went wrong, Please try again later!", SnackbarManager.getCurrentSnackbar().getText().toString());
        assertEquals(2, engineStarts.size());
    }

    @Test
    public void theRatingDialogOpensAtThePolicysConnectionCount() {
        // The policy's rating duration is 3: two connections were counted before.
        Utilities.putIntPref(app, "connected_count", 2);
        tap();
        until(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, Utilities.getIntPref(app, "connected_count"));
    }

    @Test
    public void buyNowOpensFeatures() {
        fragment.binding.buyNowButton.performClick();
        Screens.started(FeatureActivity.class);
        // Leaving the screen within the delay opens nothing.
        fragment.binding.buyNowButton.performClick();
        // commitNow removes the fragment synchronously, before any simulated time passes.
        main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        Screens.idle(500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void tap() {
        fragment.binding.connectButton.performClick();
        // 200 ms of simulated time lets the click's posted work run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Reports a state as the OpenVPN engine does to its status clients. */
    private static void engine(String state, int text, ConnectionStatus level) {
        OpenVPNStatusService.updateStateString(state, "", text, level);
    }

    private Connection lastConnection() {
        // The last entry of vpnProfile's connections is read as the one most recently dialed.
        Connection[] connections = ProfileManager.getInstance(app).getProfileByName("vpnProfile").mConnections;
        return connections[connections.length - 1];
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** Events with this name that reached the local Mixpanel endpoint (after a flush). */
    private static int events(String name) {
        // Flushing first sends any queued events, so the count includes those just tracked.
        AppController.getInstance().getMixpanel().flush();
        int count = 0;
        for (JsonObject event : LocalAppController.appServer.mixpanelEvents()) {
            count += event.get("event").getAsString().equals(name) ? 1 : 0;
        }
        return count;
    }

    /**
     * Runs the main looper, and the engine activities the SDK starts, until the condition holds;
     * app screens started meanwhile are passed over.
     */
    private void until(BooleanSupplier condition) {
        // Thirty seconds of real time bound the wait, since engine and network work runs on other
        // threads.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent;
            // Every started activity is taken off the queue; LaunchVPN is recorded and built only
            // while runEngine is set, DisconnectVPN is always built, and anything else is dropped.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                String name = intent.getComponent().getClassName();
                if (name.equals(LaunchVPN.class.getName())) {
                    engineStarts.add(intent);
                    if (runEngine) {
                        Robolectric.buildActivity(LaunchVPN.class, intent).setup();
                    }
                } else if (name.equals(DisconnectVPN.class.getName())) {
                    Robolectric.buildActivity(DisconnectVPN.class, intent).setup();
                }
            }
            try {
                // A short real sleep gives background threads time between looper rounds; an
                // interrupt fails the test.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
