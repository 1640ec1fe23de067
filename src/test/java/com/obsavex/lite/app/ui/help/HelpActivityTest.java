/*
 * Drives the help screen in one Robolectric test. Main's help menu item starts HelpActivity, whose
 * container first holds a topic list and, after a tap, a page fragment. The test checks the topic
 * count and wording, that the tapped topic's HTML loads and survives recreation, and that back
 * returns to the list. It then checks that the list's title and button leave for the website and
 * the ticket screen, and that the close item returns to Main. The fragment is looked up again from
 * R.id.container after every change, because transactions and recreation replace the instance.
 */
package com.obsavex.lite.app.ui.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.supportTicket.SupportTicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Help, opened from Main's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void listsServerTopicsOpensPageWebsiteTicketAndCloses() {
        MainActivity main = Screens.startMain();
        shadowOf(main).clickMenuItem(R.id.id_help);
        ActivityController<HelpActivity> screen = Robolectric.buildActivity(HelpActivity.class, Screens.started(HelpActivity.class)).setup();
        HelpActivity help = screen.get();
        Screens.idle(500);

        HelpFragment list = (HelpFragment) help.getSupportFragmentManager().findFragmentById(R.id.container);
        ListView topics = list.binding.listView;
        assertEquals(3, topics.getCount());
        assertEquals("Which protocol should I use?", topics.getItemAtPosition(1));
        // Position 1 is the second topic, the protocol question checked above; its page replaces
        // the list in the same container.
        topics.performItemClick(topics.getAdapter().getView(1, null, topics), 1, 1);
        Screens.idle(500);
        HelpBrowserFragment page = (HelpBrowserFragment) help.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("<p>UDP is fastest; use TCP where UDP is blocked.</p>",
                shadowOf(page.binding.webView).getLastLoadData().data);
        // Turning the device keeps the open page.
        help = screen.recreate().get();
        // Recreation destroys and rebuilds the activity and its fragments, so the page fragment
        // must be fetched anew from the container before its web view is read.
        Screens.idle(500);
        page = (HelpBrowserFragment) help.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("<p>UDP is fastest; use TCP where UDP is blocked.</p>",
                shadowOf(page.binding.webView).getLastLoadData().data);

        // Back pops the page and leaves the topic list in the container again.
        help.onBackPressed();
        Screens.idle(500);
        list = (HelpFragment) help.getSupportFragmentManager().findFragmentById(R.id.container);
        list.binding.titleText.performClick();
        Intent website = Screens.startedOutside();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://www.example.com/support", website.getDataString());

        list.binding.actionButton.performClick();
        Screens.started(SupportTicketActivity.class);
        shadowOf(help).clickMenuItem(R.id.id_close);
        Screens.started(MainActivity.class);
    }
}
