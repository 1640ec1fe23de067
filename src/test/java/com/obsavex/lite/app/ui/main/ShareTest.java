package com.obsavex.lite.app.ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A9 Share from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareOpensChooserWithTheAppsMessageAndLink() {
        MainActivity main = Screens.startMain();
        Screens.tapDrawerItem(main, main.getString(R.string.sharenow));

        Intent chooser = Screens.startedOutside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.share_message_content)
                        + " http://play.google.com/store/apps/details?id=" + main.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
