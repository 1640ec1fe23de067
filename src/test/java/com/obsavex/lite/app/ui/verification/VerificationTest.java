/*
 * Robolectric tests of the verification screen. Each test first uses waitingFor to take a fresh
 * user through Subscription to Verification, then acts on that screen. The checks fall on three
 * places: the local appServer's recorded emails and requests, the activity stack, and the
 * verification status held by ConnectionProfile. The push test sends messages straight to a built
 * MessagingService, so no real push delivery is involved.
 */
package com.obsavex.lite.app.ui.verification;

import static com.obsavex.lite.app.LocalAppController.appServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.messaging.RemoteMessage;
import com.obsavex.lite.app.data.pushNotification.MessagingService;
import com.obsavex.lite.app.ui.ConnectionProfile;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.splash.SplashActivityTest;
import com.obsavex.lite.app.ui.subscription.NewUser;
import com.obsavex.lite.app.ui.subscription.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    /** A new device's user submits the email on Subscription and gets Verification. */
    private static VerificationActivity waitingFor(String email) {
        NewUser.start();
        NewUser.submit((SubscriptionActivity) Screens.open(Screens.started(SubscriptionActivity.class)), email);
        return (VerificationActivity) Screens.open(Screens.started(VerificationActivity.class));
    }

    @Test
    public void resendSendsTheEmailAgain() throws Exception {
        VerificationActivity verification = waitingFor("user@example.com");
        // Counting the emails before the click makes the new one sit at index sent. For example,
        // if the submit recorded one email, sent is 1, the resend makes the size 2, and get(1) is
        // the resent email.
        int sent = appServer.emails().size();
        verification.binding.messageText.performClick();

        // The resend request completes asynchronously, so the test idles until the confirming
        // toast appears before it reads the server's list.
        SplashActivityTest.idleUntil(() -> "A verification email has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, appServer.emails().size());
        assertEquals("user@example.com", appServer.emails().get(sent).get("sEmail"));
    }

    @Test
    public void changeEmailGoesBackToSubscription() {
        VerificationActivity verification = waitingFor("user@example.com");
        verification.binding.titleText.performClick();

        SubscriptionActivity subscription = (SubscriptionActivity) Screens.open(Screens.started(SubscriptionActivity.class));
        // The screen only counts as gone back if Verification finishes and the reopened
        // Subscription screen shows the submitted email.
        assertTrue(verification.isFinishing());
        assertTrue(Screens.texts(subscription).contains("user@example.com"));
    }

    @Test
    public void verifiedPushClosesVerificationAndMainStays() throws Exception {
        VerificationActivity verification = waitingFor("verified@example.com");
        // The status arrives as the string "2" in the push data, and the assertion expects it on
        // the connecting profile as the int 2.
        RemoteMessage verified = new RemoteMessage.Builder("app").addData("action", "Verified")
                .addData("sEmail", "verified@example.com").addData("iVerificationStatus", "2").build();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(verified);
        assertTrue(verification.isFinishing());
        assertEquals(2, ConnectionProfile.getConnectingProfile().getiVerificationStatus());

        // A baseline count lets the wait below match only the status check that MainActivity
        // itself makes.
        int checks = appServer.requests("getVerificationStatus").size();
        Robolectric.buildActivity(MainActivity.class).setup();
        SplashActivityTest.idleUntil(() -> appServer.requests("getVerificationStatus").size() > checks);
        // After the check, a further second of idling with no started activity shows that Main did
        // not leave for another screen.
        Screens.idle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // An EmailSubscription push with an empty status is expected to reset the profile's status
        // to -1.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("action", "EmailSubscription")
                .addData("sEmail", "verified@example.com").addData("iVerificationStatus", "").build());
        assertEquals(-1, ConnectionProfile.getConnectingProfile().getiVerificationStatus());
    }
}
