/*
 * Opens the About screen from the launcher's menu and checks each of the three pictures in turn.
 * Tapping a picture shows a dialog whose positive button starts an ACTION_VIEW intent on the
 * expected link and logs the matching event under the "Answers" log tag. The pictures, links and
 * events arrays are read by the same index, so their entries must stay in matching order.
 */
package com.gartenor.wallpaper.retrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartenor.wallpaper.retrome.ui.activity.AboutActivity;
import com.gartenor.wallpaper.retrome.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AboutTest extends HostedApp {

    @Test
    public void eachPictureOpensItsLink() throws Exception {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_about);
        // follow() checks that the menu click asked for AboutActivity and starts it from that
        // intent.
        AboutActivity about = follow(main, AboutActivity.class);
        int[] pictures = {R.id.app_image, R.id.david_image, R.id.andrew_image};
        String[] links = {"https://community.example/retrome", "https://profiles.example/+designer",
                "https://profiles.example/+developer"};
        String[] events = {"Community Viewed", "Designer Info Viewed", "Developer Info Viewed"};
        for (int i = 0; i < pictures.length; i++) {
            about.findViewById(pictures[i]).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getActionButton(DialogAction.POSITIVE).performClick();

            // getNextStartedActivity removes the intent it returns, so each round reads only the
            // one its own dialog started.
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(links[i], opened.getDataString());
            String event = events[i];
            assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.contains(event)));
        }
    }
}
