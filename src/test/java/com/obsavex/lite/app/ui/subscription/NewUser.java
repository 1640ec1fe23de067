package com.obsavex.lite.app.ui.subscription;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a new device's user would meet it: screens the app starts are launched, and the
 * main looper is idled while the local servers answer.
 */
public final class NewUser {

    private NewUser() {
    }

    /** A new device on the app's server; the launcher screen runs until the app opens the next. */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        LocalAppController.appServer.forgetDevice(Utilities.getMacAddress(app));
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }

    /** Launches the next screen the app starts (within about 15 s) and returns it. */
    public static Activity next() {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 150; step++) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
        }
        fail("no screen opened");
        return null;
    }

    /** Types the email and taps the submit text. */
    public static void submit(SubscriptionActivity subscription, String email) {
        subscription.binding.inputField.setText(email);
        subscription.binding.actionText.performClick();
        idle();
    }

    /** Idles until done holds; fails after about 15 s. */
    public static void idleUntil(BooleanSupplier done) {
        for (int step = 0; step < 150 && !done.getAsBoolean(); step++) {
            idle();
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Lets 100 ms of the main looper's time pass and the servers work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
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
}
