/*
 * Tests the alternate-request form reached from the viewer's menu. A valid submission wraps an
 * email intent in a chooser and finishes the form. Each invalid field only shows a toast. With no
 * app to take the chooser, a dialog appears instead. Every test opens the viewer on Latest
 * position 0, whose file name the form receives as an extra.
 */
package com.gartenor.wallpaper.retrome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gartenor.wallpaper.retrome.ui.activity.AlternateRequestActivity;
import com.gartenor.wallpaper.retrome.ui.activity.ViewerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RequestAlternateTest extends HostedApp {

    /**
     * Clicks the viewer's request item and starts the form from the intent that click produced.
     */
    private AlternateRequestActivity openRequest(ViewerActivity viewer) {
        shadowOf(viewer).clickMenuItem(R.id.action_request_alt);
        return follow(viewer, AlternateRequestActivity.class);
    }

    /**
     * All three fields are set before each click, so no value from an earlier case carries into
     * the next.
     */
    private static void submit(AlternateRequestActivity request, String name, String email, String text) {
        ((EditText) request.findViewById(R.id.nameET)).setText(name);
        ((EditText) request.findViewById(R.id.emailET)).setText(email);
        ((EditText) request.findViewById(R.id.requestET)).setText(text);
        request.findViewById(R.id.submit).performClick();
    }

    @Test
    public void submitHandsTheRequestToAnEmailApp() throws Exception {
        ViewerActivity viewer = openViewer(launch(), 0);
        AlternateRequestActivity request = openRequest(viewer);
        assertEquals("Landscape32.jpg", request.getIntent().getStringExtra("filename"));
        // The first opening shows an intro dialog; the end of this test checks that a later
        // opening does not.
        MaterialDialog intro = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(request.getString(R.string.dialog_request_title), intro.getTitleView().getText().toString());

        submit(request, "Ann", "ann@mail.example", "A darker sky, please");
        Intent chooser = shadowOf(request).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"requests@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("New Alternate Request from: Ann", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body holds the request text, then a Reply-To line with the sender's address, and
        // ends with the file name.
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("A darker sky, please\n"));
        assertTrue(text.contains("Reply-To: ann@mail.example\n"));
        assertTrue(text.endsWith("Filename: Landscape32.jpg"));
        // A successful submit closes the form.
        assertTrue(request.isFinishing());

        // Clearing the recorded dialogs means a null below can only come from the second opening
        // showing no intro dialog.
        ShadowDialog.reset();
        openRequest(viewer);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void invalidFieldsToastAndSendNothing() throws Exception {
        AlternateRequestActivity request = openRequest(openViewer(launch(), 0));
        // Each row holds name, email, request text and the expected toast, with exactly one bad
        // field per row. For example, the third email has no "@".
        String[][] cases = {
                {"", "ann@mail.example", "More blue", "Name field is blank"},
                {"Ann", "ann@mail.example", "", "Request field is blank"},
                {"Ann", "ann.mail.example", "More blue", "Email field is invalid"},
        };
        // Peeking leaves the queue as it is, so if the same reference is seen after every case, no
        // case started an activity.
        Intent lastStarted = shadowOf(request).peekNextStartedActivity();
        for (String[] c : cases) {
            submit(request, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertSame(lastStarted, shadowOf(request).peekNextStartedActivity());
            assertFalse(request.isFinishing());
        }
    }

    @Test
    public void withoutAnEmailAppItSaysSo() throws Exception {
        AlternateRequestActivity request = openRequest(openViewer(launch(), 0));
        // With checkActivities(true), Robolectric makes startActivity fail when nothing resolves
        // the intent, which is how a device with no email app is produced.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        submit(request, "Ann", "ann@mail.example", "More blue");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Email App Found", dialog.getTitleView().getText().toString());
        // Unlike a successful submit, this path does not finish the form.
        assertFalse(request.isFinishing());
    }
}
