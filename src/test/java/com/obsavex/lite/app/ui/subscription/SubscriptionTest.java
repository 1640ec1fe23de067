package com.obsavex.lite.app.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.verification.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.obsavex.lite.app.LocalAppController.appServer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void mainOpensTheScreenOfTheStatus() {
        assertTrue(NewUser.start() instanceof MainActivity);
        SubscriptionActivity subscription = (SubscriptionActivity) NewUser.next();
        NewUser.submit(subscription, "user@example.com");
        assertTrue(NewUser.next() instanceof VerificationActivity);

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(NewUser.next() instanceof VerificationActivity);
    }

    @Test
    public void submittedEmailIsRecordedAndVerificationOpens() {
        NewUser.start();
        SubscriptionActivity subscription = (SubscriptionActivity) NewUser.next();
        int sent = appServer.emails().size();
        NewUser.submit(subscription, "user@example.com");

        assertTrue(NewUser.next() instanceof VerificationActivity);
        List<Map<String, String>> emails = appServer.emails();
        assertEquals(sent + 1, emails.size());
        assertEquals("user@example.com", emails.get(sent).get("sEmail"));
        assertTrue(subscription.isFinishing());
    }

    @Test
    public void emptyInvalidBlockedOrOfflineEmailIsNotSent() {
        NewUser.start();
        SubscriptionActivity subscription = (SubscriptionActivity) NewUser.next();
        int sent = appServer.emails().size();

        NewUser.submit(subscription, " ");
        assertEquals(subscription.getString(R.string.required_message), subscription.binding.inputField.getError().toString());
        NewUser.submit(subscription, "user@example");
        assertEquals(subscription.getString(R.string.invalid_email), subscription.binding.inputField.getError().toString());
        NewUser.submit(subscription, "user@mailinator.com");
        assertEquals(subscription.getString(R.string.invalid_domain), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewUser.submit(subscription, "user@example.com");
        assertEquals(subscription.getString(R.string.connect_internet_message), ShadowToast.getTextOfLatestToast());

        for (int step = 0; step < 10; step++) {
            NewUser.idle();
        }
        assertEquals(sent, appServer.emails().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
