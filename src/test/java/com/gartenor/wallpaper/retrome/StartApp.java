package com.gartenor.wallpaper.retrome;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.gartenor.wallpaper.retrome.ui.activity.MainActivity;

import org.junit.Test;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: starts the app from its launcher, optionally picks the category
 * named by -Dcategory=..., waits for the grid's thumbnails, prints what it shows and saves a
 * picture of the window to target/start.png.
 */
public class StartApp extends HostedApp {

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        String category = System.getProperty("category");
        if (category != null && !category.isEmpty()) {
            shadowOf(main).clickMenuItem(main.getResources().getIdentifier(
                    "action_" + category.toLowerCase(), "id", main.getPackageName()));
        }
        waitFor(() -> {
            StaggeredGridView grid = grid(main);
            return grid.getChildCount() > 0 && loadedCells(grid) == grid.getChildCount();
        });
        StaggeredGridView grid = grid(main);
        System.out.println("title: " + main.getTitle());
        System.out.println("grid cells: " + grid.getAdapter().getCount()
                + ", on screen: " + grid.getChildCount()
                + ", with an image: " + loadedCells(grid));

        View window = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to target/start.png");
    }
}
