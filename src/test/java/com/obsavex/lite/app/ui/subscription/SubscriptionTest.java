/*
 * Checks the email form of SubscriptionActivity, which Main opens for a new device. A valid
 * address is sent to the local server and Verification opens, while empty, malformed,
 * blocked-domain and offline submissions send nothing. Each test starts from NewUser.start, so the
 * device is unknown to the server.
 */
package com.obsavex.lite.app.ui.subscription;

import static com.obsavex.lite.app.LocalAppController.appServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.Screens;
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

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private static SubscriptionActivity subscription() {
        NewUser.start();
        return (SubscriptionActivity) Screens.open(Screens.started(SubscriptionActivity.class));
    }

    /** Main opens Subscription for a new device (-1), then Verification once the email is in (1). */
    @Test
    public void submittedEmailIsRecordedAndVerificationOpens() {
        SubscriptionActivity subscription = subscription();
        // The email list is compared by size, so a count taken first isolates this test's
        // submission.
        int sent = appServer.emails().size();
        NewUser.submit(subscription, "user@example.com");

        Screens.started(VerificationActivity.class);
        List<Map<String, String>> emails = appServer.emails();
        assertEquals(sent + 1, emails.size());
        assertEquals("user@example.com", emails.get(sent).get("sEmail"));
        // Sending the email closes the form as Verification opens.
        assertTrue(subscription.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.started(VerificationActivity.class);
    }

    @Test
    public void emptyInvalidBlockedOrOfflineEmailIsNotSent() {
        SubscriptionActivity subscription = subscription();
        int sent = appServer.emails().size();

        // A lone space gets the required error, so the input is judged with its whitespace
        // ignored.
        NewUser.submit(subscription, " ");
        assertEquals(subscription.getString(R.string.required_message), Screens.error(subscription.binding.inputField));
        // user@example, lacking a domain suffix, gets the invalid-email error on the field.
        NewUser.submit(subscription, "user@example");
        assertEquals(subscription.getString(R.string.invalid_email), Screens.error(subscription.binding.inputField));
        // A well-formed address on a blocked domain is refused with a toast rather than a field
        // error.
        NewUser.submit(subscription, "user@mailinator.com");
        assertEquals(subscription.getString(R.string.invalid_domain), ShadowToast.getTextOfLatestToast());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewUser.submit(subscription, "user@example.com");
        assertEquals(subscription.getString(R.string.connect_internet_message), ShadowToast.getTextOfLatestToast());

        // A full second of simulated time gives any request that had been sent time to arrive
        // before the counts are compared.
        Screens.idle(1000);
        assertEquals(sent, appServer.emails().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
