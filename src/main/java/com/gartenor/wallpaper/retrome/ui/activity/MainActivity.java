/*
 * Hosts the wallpaper grid. The first creation puts a WallpaperFragment for the Latest URL into
 * R.id.container. Each category menu item replaces that fragment with one for its own URL and tag,
 * and the tag becomes the window title. The title is the only state the activity keeps itself: it
 * is written to the saved bundle and read back on recreation, while the fragment manager brings
 * back the fragment in the container. The About item starts AboutActivity and leaves the grid
 * unchanged.
 */
package com.gartenor.wallpaper.retrome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.gartenor.wallpaper.retrome.R;
import com.gartenor.wallpaper.retrome.ui.fragment.WallpaperFragment;
import com.gartenor.wallpaper.retrome.util.WallpapersList;

/**
 * The launcher: shows one category's grid and switches categories from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fragment is added only on a fresh start. After a recreation the restored container
        // already holds the previous fragment, and adding here would put a second grid over it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new WallpaperFragment(WallpapersList.LATEST_WALLPAPER_URL, "Latest"))
                    .commit();
        } else {
            // Without this the title would return to the activity label after a rotation while the
            // restored grid still shows the chosen category. The key matches the one written in
            // onSaveInstanceState.
            setTitle(savedInstanceState.getCharSequence("title"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getTitle() is the tag last passed to setTitle, or the label if no category was ever
        // picked.
        outState.putCharSequence("title", getTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each tag is the category name that ViewerActivity and CropperActivity switch on.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_latest) {
            showCategory(WallpapersList.LATEST_WALLPAPER_URL, "Latest");
        } else if (id == R.id.action_all) {
            showCategory(WallpapersList.ALL_WALLPAPER_URL, "All");
        } else if (id == R.id.action_alternate) {
            showCategory(WallpapersList.ALT_WALLPAPER_URL, "Alternate");
        } else if (id == R.id.action_city) {
            showCategory(WallpapersList.CITY_WALLPAPER_URL, "City");
        } else if (id == R.id.action_evolve) {
            showCategory(WallpapersList.EVOLVE_WALLPAPER_URL, "Evolve");
        } else if (id == R.id.action_food) {
            showCategory(WallpapersList.FOOD_WALLPAPER_URL, "Food");
        } else if (id == R.id.action_landscape) {
            showCategory(WallpapersList.LANDSCAPE_WALLPAPER_URL, "Landscape");
        } else if (id == R.id.action_material) {
            showCategory(WallpapersList.MATERIAL_WALLPAPER_URL, "Material");
        } else if (id == R.id.action_minimalist) {
            showCategory(WallpapersList.MINIMALIST_WALLPAPER_URL, "Minimalist");
        } else if (id == R.id.action_random) {
            showCategory(WallpapersList.RANDOM_WALLPAPER_URL, "Random");
        } else if (id == R.id.action_space) {
            showCategory(WallpapersList.SPACE_WALLPAPER_URL, "Space");
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The old grid is replaced rather than added to, so the container holds one grid at a time.
     * For example, picking City swaps in a fragment on CITY_WALLPAPER_URL tagged "City" and
     * retitles the window "City".
     */
    private void showCategory(String url, String tag) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container, new WallpaperFragment(url, tag))
                .commit();
        // The title set here is what onSaveInstanceState stores, which is how a recreated launcher
        // knows its category.
        setTitle(tag);
    }
}
