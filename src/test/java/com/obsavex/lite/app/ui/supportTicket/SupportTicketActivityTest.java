/*
 * Checks the support ticket form reached through Main's help menu and Help's support ticket
 * control. A valid email and description are stored by the local server as sEmail and sBody, and
 * the screen shows the success message and clears the email field. Empty, malformed, blank and too
 * long input each get a field error and going offline gets an alert, with no ticket sent in any of
 * these cases.
 */
package com.obsavex.lite.app.ui.supportTicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.help.HelpActivity;
import com.obsavex.lite.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** Support ticket, opened from Help's button. */
@RunWith(RobolectricTestRunner.class)
public class SupportTicketActivityTest {

    private static SupportTicketActivity openTicket() {
        MainActivity main = Screens.startMain();
        shadowOf(main).clickMenuItem(R.id.id_help);
        HelpActivity help = (HelpActivity) Screens.open(Screens.started(HelpActivity.class));
        Screens.idle(500);
        Screens.click(help, help.getString(R.string.support_ticket));
        return (SupportTicketActivity) Screens.open(Screens.started(SupportTicketActivity.class));
    }

    private static void submit(SupportTicketActivity ticket, String email, String description) {
        ticket.binding.titleInput.setText(email);
        ticket.binding.descriptionInput.setText(description);
        ticket.binding.submitButton.performClick();
        // A second of simulated time lets a submission reach the server and the screen update
        // before checks run.
        Screens.idle(1000);
    }

    @Test
    public void serverStoresTicketAndScreenShowsSuccess() {
        SupportTicketActivity ticket = openTicket();
        // Tickets are read by index from the count taken before submitting, so earlier tickets are
        // ignored.
        int before = LocalAppController.appServer.tickets().size();
        submit(ticket, "user@example.com", "The app does not connect on my network.");

        Map<String, String> stored = LocalAppController.appServer.tickets().get(before);
        assertEquals("user@example.com", stored.get("sEmail"));
        assertEquals("The app does not connect on my network.", stored.get("sBody"));
        assertTrue(Screens.texts(ticket).contains(ticket.getString(R.string.support_ticket_success_message)));
        assertEquals("", ticket.binding.titleInput.getText().toString());
    }

    @Test
    public void invalidFormsAndOfflineSendNothing() {
        SupportTicketActivity ticket = openTicket();
        int before = LocalAppController.appServer.tickets().size();

        // Each invalid case is submitted on its own and checked on the field that owns the error:
        // the email field for missing or malformed addresses, the description for blank or long
        // text.
        submit(ticket, "", "Help");
        assertEquals(ticket.getString(R.string.please_enter_email_address), Screens.error(ticket.binding.titleInput));
        submit(ticket, "user@example", "Help");
        assertEquals(ticket.getString(R.string.invalid_email), Screens.error(ticket.binding.titleInput));
        submit(ticket, "user@example.com", "   ");
        assertEquals(ticket.getString(R.string.field_required), Screens.error(ticket.binding.descriptionInput));
        // 501 characters is over the description's limit, which yields max_character_limit.
        char[] longText = new char[501];
        Arrays.fill(longText, 'a');
        submit(ticket, "user@example.com", new String(longText));
        assertEquals(ticket.getString(R.string.max_character_limit), Screens.error(ticket.binding.descriptionInput));

        shadowOf((ConnectivityManager) ticket.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit(ticket, "user@example.com", "Help");
        // Offline, the screen reports through an AlertDialog message rather than a field error or
        // toast.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ticket.getString(R.string.connect_internet_message), shadowOf(alert).getMessage().toString());
        assertEquals(before, LocalAppController.appServer.tickets().size());
    }
}
