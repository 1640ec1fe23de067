/*
 * Opens the rating dialog three times from a freshly started Main and checks how each way out
 * records the connected_count preference and closes the dialog.
 */
package com.obsavex.lite.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RatingDialog;

/** Rating dialog from the drawer's "Rate us" (1-3 stars lead to Feedback: FeedbackActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private static RatingDialog rate(MainActivity main) {
        Screens.tapDrawerItem(main, main.getString(R.string.rate_us));
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void highRatingOpensStoreListingAndDeclinesStoreTheirCounts() {
        MainActivity main = Screens.startMain();
        RatingDialog dialog = rate(main);
        // This text stores -1 in connected_count and dismisses the dialog; the subtitle below
        // stores 0 instead.
        dialog.binding.secondText.performClick();
        assertEquals(-1, Utilities.getIntPref(main, "connected_count"));
        assertFalse(dialog.isShowing());

        dialog = rate(main);
        dialog.binding.subtitleText.performClick();
        assertEquals(0, Utilities.getIntPref(main, "connected_count"));
        assertFalse(dialog.isShowing());

        dialog = rate(main);
        dialog.binding.ratingBar.setRating(5);
        assertEquals(main.getString(R.string.rate_high_message), dialog.binding.thirdText.getText().toString());
        Intent store = Screens.startedOutside();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals(-1, Utilities.getIntPref(main, "connected_count"));
        assertFalse(dialog.isShowing());
    }
}
