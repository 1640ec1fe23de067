package com.obsavex.lite.app.ui.subscription;

import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

/** The app as a new device's user meets it, and the email form of Subscription. */
public final class NewUser {

    private NewUser() {
    }

    /** A new device on the app's server; the launcher screen runs until Main opens. */
    public static MainActivity start() {
        LocalAppController.appServer.forgetDevice(Utilities.getMacAddress(RuntimeEnvironment.getApplication()));
        return Screens.startMain();
    }

    /** Types the email and taps the submit text. */
    public static void submit(SubscriptionActivity subscription, String email) {
        subscription.binding.inputField.setText(email);
        subscription.binding.actionText.performClick();
        Screens.idle(100);
    }
}
