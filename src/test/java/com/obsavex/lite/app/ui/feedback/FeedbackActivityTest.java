/*
 * Reaches Feedback through the rating dialog and checks that a valid form reaches the app server
 * with the chosen rating. Empty or malformed fields and an offline device show errors and send
 * nothing. Stored feedback is compared by taking the last entry or by counting entries before and
 * after.
 */
package com.obsavex.lite.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.RatingDialog;

/** Feedback, reached as the rating dialog sends a user who gives 1-3 stars. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static FeedbackActivity openFeedback() {
        MainActivity main = Screens.startMain();
        Screens.tapDrawerItem(main, main.getString(R.string.rate_us));
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        // Two stars falls in the 1-3 range that sends the user on to Feedback.
        dialog.binding.ratingBar.setRating(2);
        return (FeedbackActivity) Screens.open(Screens.started(FeedbackActivity.class));
    }

    private static void submit(FeedbackActivity feedback, String email, String message) {
        feedback.binding.editTextOne.setText(email);
        feedback.binding.editTextTwo.setText(message);
        feedback.binding.button.performClick();
        Screens.idle(1000);
    }

    private static int icon(ImageView view) {
        // The drawable resource id the icon was created from, used to tell active icons from
        // inactive ones.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void serverStoresFeedbackWithItsRating() {
        FeedbackActivity feedback = openFeedback();
        // Tapping the fourth icon makes it active and leaves the fifth inactive, and the rating
        // stored below is 4.
        feedback.binding.ivFour.performClick();
        assertEquals(R.drawable.ic_feedback4_active, icon(feedback.binding.ivFour));
        assertEquals(R.drawable.ic_feedback5_inactive, icon(feedback.binding.ivFive));
        submit(feedback, "user@example.com", "Fast, but it drops now and then.");

        // Takes the last entry, since earlier tests may have stored feedback too.
        Map<String, String> stored = LocalAppController.appServer.feedback()
                .get(LocalAppController.appServer.feedback().size() - 1);
        assertEquals("4", stored.get("iRating"));
        assertEquals("user@example.com", stored.get("sEmail"));
        assertEquals("Fast, but it drops now and then.", stored.get("sMessage"));
        assertTrue(Screens.texts(feedback).contains(feedback.getString(R.string.feedback_success_message)));
    }

    @Test
    public void invalidFormsAndOfflineSendNothing() {
        FeedbackActivity feedback = openFeedback();
        // Counted before the submits, so the last assert shows that none of the four reached the
        // server.
        int before = LocalAppController.appServer.feedback().size();

        submit(feedback, "", "Good");
        assertEquals(feedback.getString(R.string.please_enter_email_address), Screens.error(feedback.binding.editTextOne));
        submit(feedback, "user@@example.com", "Good");
        assertEquals(feedback.getString(R.string.invalid_email), Screens.error(feedback.binding.editTextOne));
        submit(feedback, "user@example.com", " ");
        assertEquals(feedback.getString(R.string.required_message), Screens.error(feedback.binding.editTextTwo));

        // With no active network the app shows the offline toast instead of sending.
        shadowOf((ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit(feedback, "user@example.com", "Good");
        assertEquals(feedback.getString(R.string.connect_internet_message), ShadowToast.getTextOfLatestToast());
        assertEquals(before, LocalAppController.appServer.feedback().size());
    }
}
