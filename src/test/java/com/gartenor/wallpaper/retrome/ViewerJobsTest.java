package com.gartenor.wallpaper.retrome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gartenor.wallpaper.retrome.ui.activity.CropperActivity;
import com.gartenor.wallpaper.retrome.ui.activity.ViewerActivity;
import com.gartenor.wallpaper.retrome.util.WallpapersList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ViewerJobsTest extends HostedApp {

    private static File saveFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Retrome");
    }

    private static File[] saved() {
        // listFiles gives null when the folder is absent, so an empty array lets counts read 0 in
        // every case.
        File[] files = saveFolder().listFiles();
        return files == null ? new File[0] : files;
    }

    /** Answers the storage request that the viewer makes on start, as the user would. */
    private static ViewerActivity answerStorage(ViewerActivity viewer, boolean grant) {
        // This reads back the permission request the viewer made when it started.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Granting through the application as well keeps later permission checks in line with the
        // result passed to the callback.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Both permissions get the same answer, for example {GRANTED, GRANTED} when grant is true.
        viewer.onRequestPermissionsResult(request.requestCode, asked, new int[]{result, result});
        return viewer;
    }

    private static MaterialDialog latestMaterialDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was shown and when the latest one is a plain dialog
        // such as the ProgressDialog, so callers can test for absence.
        return dialog instanceof MaterialDialog ? (MaterialDialog) dialog : null;
    }

    private static void saveAndAgree(ViewerActivity viewer) {
        shadowOf(viewer).clickMenuItem(R.id.action_save);
        MaterialDialog copyright = latestMaterialDialog();
        assertEquals(viewer.getString(R.string.dialog_title_copyright), copyright.getTitleView().getText().toString());
        copyright.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static boolean completeDialogShows(ViewerActivity viewer) {
        MaterialDialog dialog = latestMaterialDialog();
        return dialog != null && dialog.isShowing() && dialog.getTitleView().getText().toString()
                .equals(viewer.getString(R.string.dialog_title_downloadcomplete));
    }

    private static Bitmap systemWallpaper() {
        // This stays null until something sets the system wallpaper, and the no-image test relies
        // on that.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void saveWritesTheServedBytesThenTellsWhereOnceAndClosesAfterwards() throws Exception {
        ViewerActivity viewer = answerStorage(openViewer(launch(), 0), true);
        assertTrue(saveFolder().isDirectory());

        saveAndAgree(viewer);
        waitFor(() -> completeDialogShows(viewer));
        File[] files = saved();
        assertEquals(1, files.length);
        // The file gets a Wallpaper_ name with digits and a .png ending. The byte comparison below
        // shows the content is written exactly as served.
        assertTrue(files[0].getName().matches("Wallpaper_\\d+\\.png"));
        byte[] served;
        // Fetches the same URL again through the proxy to get the exact bytes WallpaperHost serves
        // for Landscape32.jpg.
        try (InputStream in = new URL(WallpapersList.LATEST_WALLPAPER_URL + "Landscape32.jpg").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(files[0].toPath()));
        assertEquals("Your wallpaper was saved to " + files[0].getPath(),
                latestMaterialDialog().getContentView().getText().toString());
        assertFalse(viewer.isFinishing());

        // The first save leaves the viewer open after its dialog, while this second one closes the
        // viewer with a "Done!" toast. Both downloads stay on disk, which gives two files.
        saveAndAgree(viewer);
        waitFor(viewer::isFinishing);
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, saved().length);
    }

    @Test
    public void quickSetMakesTheShownImageTheWallpaper() throws Exception {
        ViewerActivity viewer = openViewer(launch(), 1);
        ImageView image = (ImageView) viewer.findViewById(R.id.wallpaper_image);
        waitFor(() -> shows(image));
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();

        shadowOf(viewer).clickMenuItem(R.id.action_quick_set);
        // idleFor advances the looper clock and runs what was posted within 1200 ms, so the test
        // relies on the set finishing within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Bitmap wallpaper = systemWallpaper();
        // Only the dimensions are compared: the wallpaper is expected to be the shown bitmap at
        // its own size.
        assertEquals(shown.getWidth(), wallpaper.getWidth());
        assertEquals(shown.getHeight(), wallpaper.getHeight());
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void cropTurnsAndSetsACutOfTheSameWallpaper() throws Exception {
        ViewerActivity viewer = openViewer(launch(), 2);
        shadowOf(viewer).clickMenuItem(R.id.action_crop_and_set);
        CropperActivity cropper = follow(viewer, CropperActivity.class);
        // The cropper receives the viewer's category and position and loads that wallpaper itself,
        // as the host request below confirms.
        assertEquals("Latest", cropper.getIntent().getStringExtra("callingFragment"));
        assertEquals(2, cropper.getIntent().getIntExtra("position", -1));
        ImageView image = (ImageView) cropper.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        waitFor(() -> shows(image));
        assertTrue(host.requests.contains("/61i3JRpq/Retrome/Latest/Random18.jpg"));

        // One right turn swaps width and height, and the check below expects the resulting
        // wallpaper to be wider than tall.
        shadowOf(cropper).clickMenuItem(R.id.action_rotate_right);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(cropper).clickMenuItem(R.id.action_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        Bitmap wallpaper = systemWallpaper();
        assertTrue(wallpaper.getWidth() > wallpaper.getHeight());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void settingBeforeTheImageHasLoadedDoesNothing() throws Exception {
        // Position 2 now points at a file WallpaperHost does not serve, so neither screen ever has
        // an image for a set action to use.
        String name = WallpapersList.LATEST_WALLPAPER_FILENAMES[2];
        WallpapersList.LATEST_WALLPAPER_FILENAMES[2] = "Missing.png";
        try {
            ViewerActivity viewer = openViewer(launch(), 2);
            shadowOf(viewer).clickMenuItem(R.id.action_quick_set);
            shadowOf(viewer).clickMenuItem(R.id.action_crop_and_set);
            CropperActivity cropper = follow(viewer, CropperActivity.class);
            shadowOf(cropper).clickMenuItem(R.id.action_rotate_right);
            shadowOf(cropper).clickMenuItem(R.id.action_done);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
            assertNull(systemWallpaper());
            assertFalse(viewer.isFinishing());
            assertFalse(cropper.isFinishing());
        } finally {
            WallpapersList.LATEST_WALLPAPER_FILENAMES[2] = name;
        }
    }

    @Test
    public void refusedStorageSavesNothing() throws Exception {
        ViewerActivity viewer = answerStorage(openViewer(launch(), 0), false);
        assertEquals("Storage Permission Required", ShadowToast.getTextOfLatestToast());

        shadowOf(viewer).clickMenuItem(R.id.action_save);
        assertNull(latestMaterialDialog());
        assertEquals(0, saved().length);
    }

    @Test
    public void aFailedDownloadToastsTheErrorAndWritesNoFile() throws Exception {
        ViewerActivity viewer = answerStorage(openViewer(launch(), 0), true);
        String name = WallpapersList.LATEST_WALLPAPER_FILENAMES[0];
        WallpapersList.LATEST_WALLPAPER_FILENAMES[0] = "Missing.png";
        try {
            saveAndAgree(viewer);
            // The finally block restores the name whether or not the wait times out, and the
            // assertions run only after that.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            WallpapersList.LATEST_WALLPAPER_FILENAMES[0] = name;
        }
        // The toast is the "Download error: " prefix followed by the connection's error text.
        assertEquals("Download error: Server returned HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved().length);
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void theBackKeyCancelsTheDownload() throws Exception {
        ViewerActivity viewer = answerStorage(openViewer(launch(), 0), true);
        // The download waits until the back key has been handled.
        List<Runnable> held = new ArrayList<>();
        // overrideExecutor routes AsyncTask work into held, so no download code runs until the
        // list is drained below.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        saveAndAgree(viewer);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        // A down-then-up pair makes a full back press, which the progress dialog takes as a
        // cancel.
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(viewer.getString(R.string.dialog_cancelled_downloadprogress), ShadowToast.getTextOfLatestToast());

        // Running the held task only after the cancel checks that the late download writes no
        // file, shows no completion and leaves the viewer open. It also checks that the wake lock
        // is no longer held.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, saved().length);
        assertFalse(completeDialogShows(viewer));
        assertFalse(viewer.isFinishing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
