/*
 * Checks Main's navigation drawer and toolbar. It builds MainActivity, waits for the verification
 * status request to reach the local server, then walks all five drawer rows in order, checking
 * each label and what a tap on it does. Rows 0, 2 and 4 must start a screen that then builds,
 * shows and stays open, row 1 must show a rating dialog and row 3 a share chooser. The help menu
 * item is checked last, outside the drawer.
 */
package com.obsavex.lite.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.aboutObsavex.AboutObsavexActivity;
import com.obsavex.lite.app.ui.features.FeatureActivity;
import com.obsavex.lite.app.ui.help.HelpActivity;
import com.obsavex.lite.app.ui.splash.SplashActivityTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.RatingDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerListsFiveItemsAndEachOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The verification status call may open its own screen first; let it land and set it aside.
        SplashActivityTest.idleUntil(() -> !LocalAppController.appServer.requests("getVerificationStatus").isEmpty());
        // Half a second of real time, then 200 ms of simulated time, give any screen opened by
        // that reply a chance to be started before the queue is drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Drains every activity started so far, so the first getNextStartedActivity after a tap
        // returns only what that tap started.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        ListView list = main.findViewById(R.id.lv_drawer);
        // The array's order must match the adapter's rows, since index i both picks the expected
        // label and selects the switch case below.
        int[] titles = {R.string.upgrade_to_premium, R.string.rate_us, R.string.help, R.string.sharenow, R.string.about_us};
        assertEquals(titles.length, list.getAdapter().getCount());

        for (int i = 0; i < titles.length; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.tvItemName);
            assertEquals(main.getString(titles[i]), row.getText().toString());
            tapInOpenDrawer(main, list, i);
            // The rating row is checked through the latest dialog instead, so this Intent goes
            // unused in that case.
            Intent started = shadowOf(main).getNextStartedActivity();
            switch (i) {
                case 0:
                    assertOpens(FeatureActivity.class, started);
                    break;
                case 1:
                    assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
                    assertTrue(ShadowDialog.getLatestDialog().isShowing());
                    break;
                case 2:
                    assertOpens(HelpActivity.class, started);
                    break;
                case 3:
                    // Sharing wraps the text intent in a chooser, so the message is read from the
                    // chooser's EXTRA_INTENT and need only start with the shared text, leaving
                    // room for anything appended to it.
                    assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                    Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
                    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share_message_content)));
                    break;
                default:
                    assertOpens(AboutObsavexActivity.class, started);
            }
        }

        shadowOf(main).clickMenuItem(R.id.id_help);
        assertOpens(HelpActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Opens the drawer, taps a row and lets the drawer settle closed and the screen's delay pass. */
    private static void tapInOpenDrawer(MainActivity main, ListView list, int position) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Both drawer calls pass false so they complete at once without animation.
        drawer.openDrawer(GravityCompat.START, false);
        list.performItemClick(list.getChildAt(position), position, position);
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the screen from the started Intent runs its full creation, so a screen that
        // finishes itself straight away fails the check below.
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened.getWindow().getDecorView().isShown() && !opened.isFinishing());
    }
}
