/*
 * Covers browsing. The launcher opens on Latest with a three-item grid whose thumbnails come from
 * WallpaperHost. The City item swaps in a twelve-item grid and retitles the window. After a
 * recreation the City grid and title remain, and a tapped cell opens ViewerActivity with the
 * category and position in its extras.
 */
package com.gartenor.wallpaper.retrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.etsy.android.grid.StaggeredGridView;
import com.gartenor.wallpaper.retrome.ui.activity.MainActivity;
import com.gartenor.wallpaper.retrome.ui.activity.ViewerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BrowseTest extends HostedApp {

    @Test
    public void startShowsLatestAndTheMenuSwitchesCategory() throws Exception {
        MainActivity main = launch();
        StaggeredGridView grid = grid(main);
        assertEquals(3, grid.getAdapter().getCount());
        // Thumbnails load in the background, so this polls until all three cells show an image.
        waitFor(() -> loadedCells(grid) == 3);
        assertTrue(host.requests.contains("/61i3JRpq/Retrome/Latest/Random18.jpg"));

        shadowOf(main).clickMenuItem(R.id.action_city);
        // The replacing fragment inflates a new grid view, so a different instance means the
        // switch has been committed.
        waitFor(() -> grid(main) != grid);
        assertEquals(12, grid(main).getAdapter().getCount());
        assertEquals("City", main.getTitle().toString());
    }

    @Test
    public void tappingACellOpensTheViewerOnThatWallpaper() throws Exception {
        shadowOf(launch()).clickMenuItem(R.id.action_city);
        // Turning the screen recreates the launcher and its grid; the category stays.
        MainActivity main = launcher.recreate().get();
        assertEquals("City", main.getTitle().toString());
        waitFor(() -> grid(main).getAdapter().getCount() == 12);

        ViewerActivity viewer = openViewer(main, 1);
        assertEquals("City", viewer.getIntent().getStringExtra("callingFragment"));
        // For this position both the viewer's image request and the Answers event name City2.jpg.
        assertEquals(1, viewer.getIntent().getIntExtra("position", -1));
        waitFor(() -> shows((ImageView) viewer.findViewById(R.id.wallpaper_image)));
        assertTrue(host.requests.contains("/61i3JRpq/Retrome/Cities/City2.jpg"));
        assertTrue(ShadowLog.getLogsForTag("Answers").stream()
                .anyMatch(log -> log.msg.contains("name=Wallpaper Viewed") && log.msg.contains("City2.jpg")));
    }
}
