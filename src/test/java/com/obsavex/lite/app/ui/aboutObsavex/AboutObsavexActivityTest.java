/*
 * Opens About from Main's drawer and checks that its terms and privacy rows each start an intent
 * outside the app carrying the stored link. startedOutside takes the next such intent, so each
 * click is checked before the next one is made.
 */
package com.obsavex.lite.app.ui.aboutObsavex;

import static org.junit.Assert.assertEquals;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutObsavexActivityTest {

    @Test
    public void termsAndPrivacyRowsOpenTheStoredLinks() {
        MainActivity main = Screens.startMain();
        Screens.tapDrawerItem(main, main.getString(R.string.about_us));
        // started passes over any other activity intents queued before About.
        AboutObsavexActivity about = (AboutObsavexActivity) Screens.open(Screens.started(AboutObsavexActivity.class));

        about.binding.rlTermsAndPrivacy.performClick();
        assertEquals("https://www.example.com/terms", Screens.startedOutside().getDataString());
        about.binding.rlPrivacyAndPolicy.performClick();
        assertEquals("https://www.example.com/privacy", Screens.startedOutside().getDataString());
    }
}
