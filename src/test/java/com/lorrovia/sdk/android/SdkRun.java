/*
 * Sets up one SDK run inside a Robolectric test. The constructor starts a local SdkServer and
 * resets the SDK's and the VPN engines' process-wide singletons and status by reflection and
 * static setters. It then stores ApiUrls that point at that server and registers binders for the
 * two engine status services. initialize starts the SDK and waits for its first protocol request,
 * and until keeps driving the main looper, building each activity and service the SDK starts. Got,
 * Gots and Events record what callbacks and the listener receive, and stop must end each run.
 */
package com.lorrovia.sdk.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.accessToken.AccessToken;
import com.lorrovia.sdk.android.data.model.daynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.lastConnectionDetail.ConnectionDetails;
import com.obsavex.lite.app.R;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNStatusService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.logic.VpnStateService;

/**
 * One SDK run: the local SDK server, the SDK pointed at it, the engines' bound services
 * registered, and the started engine activities and services driven as a device would.
 */
final class SdkRun {
    /**
     * Set as a system property in the constructor and passed to AtomManager.initialize, so both
     * sides use the same key.
     */
    static final String SECRET = "sdk-test-secret";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each instance starts its own server here; it keeps running until stop is called.
     */
    final SdkServer server = SdkServer.start();
    /**
     * Registered as the connection listener in initialize; its list also goes into the message
     * when until times out.
     */
    final Events events = new Events();
    /** The answer to a VPN permission request (only asked when ShadowVpnService has one). */
    int permission = Activity.RESULT_OK;
    /**
     * The last activity until built; a componentless started intent is answered on it as a VPN
     * permission result.
     */
    private Activity activity;

    SdkRun() throws Exception {
        // Passing "{}" adds no entries, so ApiUrls holds base_url alone.
        this("{}");
    }

    /** urls: ApiUrls JSON stored before initialize; base_url is always this run's server. */
    SdkRun(String urls) throws Exception {
        // Both properties are set before anything below reads them, and stop clears them again.
        System.setProperty("obsavex.sdk_secret", SECRET);
        System.setProperty("api_urls_url", server.baseUrl() + "api_urls.json");
        // The process-wide state that the SDK and the engines keep starts afresh for each run.
        field(AccessToken.class, "instance").set(null, null);
        field(ProfileManager.class, "instance").set(null, null);
        ((List<?>) field(OpenVPNStatusService.class, "mCallbacks").get(null)).clear();
        ConnectionDetails.setConnectionDetails(null);
        // Both status holders go back to not connected, so a run never starts from the previous
        // run's connection state.
        OpenVPNStatusService.updateStateString("NOPROCESS", "No process running.", R.string.state_noprocess,
                ConnectionStatus.LEVEL_NOTCONNECTED);
        VpnStatus.updateStateString("NOPROCESS", "No process running.", R.string.state_noprocess,
                ConnectionStatus.LEVEL_NOTCONNECTED);
        // urls loses its opening brace and is appended after base_url: "{\"a\":1}" (length 7)
        // gives {"base_url":"…","a":1}, while "{}" (length 2) closes the object right after
        // base_url.
        ApiUrls.setInstance(app, Common.getObjectFromGSON("{\"base_url\":\"" + server.baseUrl() + "\""
                + (urls.length() > 2 ? "," + urls.substring(1) : "}"), ApiUrls.class));
        // With no prepare result set, VpnService.prepare returns null, so by default no permission
        // intent is started.
        ShadowVpnService.setPrepareResult(null);
        // The binder is registered for this exact intent, action included, so only a bind with an
        // equal intent receives it.
        bind(new Intent(app, OpenVPNStatusService.class).setAction("de.blinkt.openvpn.START_SERVICE"));
        bind(new Intent(app, VpnStateService.class));
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on owner itself; callers pass null to get
        // and set because these fields are static.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Robolectric hands a bound service's binder only to the intent registered for it. */
    private void bind(Intent intent) {
        // The service is created once and onBind is called with the same intent that the binder is
        // registered for.
        Service service = Robolectric.buildService(serviceClass(intent)).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
    }

    /** Stops the server and drops the settings, so later tests in this process start clean. */
    void stop() {
        server.stop();
        System.clearProperty("obsavex.sdk_secret");
        System.clearProperty("api_urls_url");
    }

    AtomManager initialize() {
        // The listener is registered right after initialize, and the wait ends once the server has
        // logged at least one getProtocols request.
        AtomManager manager = AtomManager.initialize(app, SECRET);
        manager.registerConnectionListener(app, events);
        until(() -> server.requests("inventory/v1/getProtocols").size() > 0);
        return manager;
    }

    /** Idles the main looper and starts what the SDK asked to start, until the condition holds. */
    void until(BooleanSupplier condition) {
        // The deadline is wall-clock time (30 s), because server and SDK threads run outside the
        // paused looper.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; events " + events.list);
            }
            // Runs the tasks already queued on the main looper before any newly started components
            // are collected.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            // Drains every queued activity start in one pass; a started activity may itself start
            // more, which a later pass picks up.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() == null) {
                    // The VPN permission request of the last activity: the user's answer.
                    shadowOf(activity).receiveResult(intent, permission, null);
                } else {
                    activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
                }
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Each started service is created and given one start command with flags 0 and
                // start id 0.
                Robolectric.buildService(serviceClass(intent), intent).create().startCommand(0, 0);
            }
            try {
                // The short sleep gives the server and background threads time to progress between
                // checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    <T> T result(Got<T> got) {
        // Waits only on done; after onError or onNetworkError the value stays null and the caller
        // reads error and code.
        until(() -> got.done);
        return got.value;
    }

    /** What a caller's callback received. */
    static class Got<T> implements Callback<T> {
        /**
         * The fields are volatile because callbacks may run on other threads while until polls on
         * the test thread; done is written last, so once it reads true the other fields are
         * visible.
         */
        volatile boolean done;
        volatile T value;
        volatile String error;
        volatile int code;

        @Override
        public void onSuccess(T value) {
            this.value = value;
            done = true;
        }

        @Override
        public void onError(String error, int code) {
            this.error = error;
            this.code = code;
            done = true;
        }

        @Override
        public void onNetworkError(String error) {
            this.error = error;
            // -1 marks a network failure, so it can be told apart from a code the server sent.
            this.code = -1;
            done = true;
        }
    }

    /**
     * The override gives CollectionCallback's onSuccess(List<T>) a body that delegates to Got, so
     * one object serves both callback types.
     */
    static class Gots<T> extends Got<List<T>> implements CollectionCallback<T> {
        @Override
        public void onSuccess(List<T> value) {
            super.onSuccess(value);
        }
    }

    /** The listener's calls, in order, as short texts ("connected", "dialError 5014", ...). */
    static class Events implements VPNStateListener {
        final List<String> list = new ArrayList<>();

        /**
         * Synchronized with add, because listener calls may come from other threads than has.
         */
        synchronized boolean has(String event) {
            return list.contains(event);
        }

        private synchronized void add(String event) {
            list.add(event);
        }

        @Override
        public void onConnected() {
            add("connected");
        }

        @Override
        public void onConnecting() {
            add("connecting");
        }

        @Override
        public void onDisconnected(boolean expected) {
            add("disconnected " + expected);
        }

        @Override
        public void onDialError(String message, int code, String detail, ConnectionDetails details) {
            // Keeps only the code, so tests compare against texts such as "dialError 5014".
            add("dialError " + code);
        }

        @Override
        public void onStateChange(String state) {
            add("state " + state);
        }

        @Override
        public void onRedialing(String message, int code, String detail, ConnectionDetails details) {
            add("redialing " + code);
        }

        @Override
        public void onPacketsTransmitted(String received, String sent) {
            add("packets");
        }
    }
}
