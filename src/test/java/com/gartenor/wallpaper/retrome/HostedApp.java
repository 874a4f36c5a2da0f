package com.gartenor.wallpaper.retrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.etsy.android.grid.StaggeredGridView;
import com.gartenor.wallpaper.retrome.ui.activity.MainActivity;
import com.gartenor.wallpaper.retrome.ui.activity.ViewerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import example.wallpapers.WallpaperHost;

/**
 * Runs the app as its host does: the manifest's application and launcher, with the stand-in
 * wallpaper host answering the app's own URLs through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HostedApp {
    protected WallpaperHost host;
    protected ActivityController<MainActivity> launcher;

    @Before
    public void startHost() throws Exception {
        host = new WallpaperHost(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.port()));
        // What the system grants at install; storage is asked for at run time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.SET_WALLPAPER, Manifest.permission.WAKE_LOCK);
    }

    @After
    public void stopHost() {
        // The loader is a process-wide singleton: the next test's application configures it anew.
        ImageLoader.getInstance().destroy();
        host.stop();
    }

    protected MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcher = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return launcher.get();
    }

    protected static StaggeredGridView grid(MainActivity main) {
        return (StaggeredGridView) main.findViewById(R.id.wallpaper_gridview);
    }

    /** How many of the grid's cells on screen show an image. */
    protected static int loadedCells(StaggeredGridView grid) {
        int loaded = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shows((ImageView) grid.getChildAt(i))) loaded++;
        }
        return loaded;
    }

    /** Taps cell position of the launcher's grid and opens the viewer that the tap asks for. */
    protected ViewerActivity openViewer(MainActivity main, int position) throws InterruptedException {
        StaggeredGridView grid = grid(main);
        waitFor(() -> grid.getChildCount() > position);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return follow(main, ViewerActivity.class);
    }

    /** Starts the activity that from last asked for, as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static boolean shows(ImageView view) {
        return view.getDrawable() != null;
    }
}
