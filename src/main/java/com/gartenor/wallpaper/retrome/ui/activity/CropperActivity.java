/*
 * Downloads one wallpaper image picked by category and list position, shows it in a crop view,
 * lets the user rotate or reset it, then crops it and sets the result as the system wallpaper.
 * onCreate reads the "callingFragment" and "position" extras, pairs a base URL with an entry from
 * the matching filename array, and loads the image asynchronously. The load listener fills the
 * cropper and sets imageLoaded, which onOptionsItemSelected checks before any rotate or crop. Done
 * shows a non-cancelable progress dialog and posts a delayed task that sets the wallpaper, and
 * onDestroy dismisses that dialog if one was created.
 */
package com.gartenor.wallpaper.retrome.ui.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.gartenor.wallpaper.retrome.R;
import com.gartenor.wallpaper.retrome.util.ImageLoaderUtils;
import com.gartenor.wallpaper.retrome.util.MethodUtils;
import com.gartenor.wallpaper.retrome.util.WallpapersList;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;

public class CropperActivity extends AppCompatActivity {

    /**
     * Index into the chosen category's filename array, read from the "position" extra; it is set
     * only when callingFragment matches one of the switch cases.
     */
    public int receivedID;
    /**
     * The view that holds the downloaded bitmap; each menu branch looks it up again by the same id
     * that onCreate used.
     */
    private CropImageView cropperImg;
    /**
     * Stays false until onLoadingComplete runs; if the download fails, or no category matches, it
     * stays false and every item except home goes straight to super.
     */
    private boolean imageLoaded;
    /**
     * The net turn of the rotate items, which Reset turns back.
     */
    private int degreesRotated;
    /**
     * Null until Done is first pressed, which is why onDestroy checks it before dismissing.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_cropper);

        ImageLoader imageLoader = ImageLoader.getInstance();

        this.cropperImg = (CropImageView) findViewById(R.id.wallpaper_cropper);

        setupToolbar();

        // The loader must be configured before the loadImage calls below run.
        ImageLoaderUtils.configureDefaultImageLoader(getApplicationContext());

        // The launching intent must carry extras, since getExtras() is dereferenced directly.
        String callingFragment = getIntent().getExtras().getString("callingFragment");

        // A null or unmatched category loads nothing, leaving the cropper empty and only the home
        // item active.
        if (callingFragment != null) {
            // Every case builds the URL as base plus filenames[position]; for example, position 3
            // with "Space" gives SPACE_WALLPAPER_URL followed by SPACE_WALLPAPER_FILENAMES[3]. The
            // position must be within that array, or the index throws. String cases match by
            // equals, so case matters.
            switch (callingFragment) {
                case "Material":
                    // Bundle.getInt returns 0 when "position" is absent, so a missing position
                    // loads the first file of the category.
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.MATERIAL_WALLPAPER_URL
                            + WallpapersList.MATERIAL_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Only completion is overridden, so a failed or cancelled load leaves
                            // the view without a bitmap.
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "Minimalist":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.MINIMALIST_WALLPAPER_URL
                            + WallpapersList.MINIMALIST_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "Landscape":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.LANDSCAPE_WALLPAPER_URL
                            + WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "Space":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.SPACE_WALLPAPER_URL
                            + WallpapersList.SPACE_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "Food":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.FOOD_WALLPAPER_URL
                            + WallpapersList.FOOD_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "City":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.CITY_WALLPAPER_URL
                            + WallpapersList.CITY_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "Random":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.RANDOM_WALLPAPER_URL
                            + WallpapersList.RANDOM_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "Latest":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.LATEST_WALLPAPER_URL
                            + WallpapersList.LATEST_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });
                    break;
                case "Evolve":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.EVOLVE_WALLPAPER_URL
                            + WallpapersList.EVOLVE_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });

                    break;
                case "Alternate":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.ALT_WALLPAPER_URL
                            + WallpapersList.ALT_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });

                    break;
                case "All":
                    receivedID = getIntent().getExtras().getInt("position");

                    imageLoader.loadImage(WallpapersList.ALL_WALLPAPER_URL
                            + WallpapersList.ALL_WALLPAPER_FILENAMES[this.receivedID], ImageLoaderUtils.setupOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            cropperImg.setImageBitmap(loadedImage);
                            imageLoaded = true;
                        }
                    });

                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gaining or losing focus, and reapplies the task description
        // and bar colors each time.
        final int color = getResources().getColor(R.color.colorPrimary);

        // From Lollipop on, the task label here is the app_name string, which replaces the literal
        // label that setupToolbar set during onCreate. Both the status bar and the navigation bar
        // get colorPrimary passed through MethodUtils.darker with 0.8.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            setTaskDescription(new ActivityManager.TaskDescription(getResources().getString(R.string.app_name),
                    MethodUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher)),
                    color));
            Window window = getWindow();
            window.setStatusBarColor(MethodUtils.darker(color, 0.8f));
            window.setNavigationBarColor(MethodUtils.darker(getResources().getColor(R.color.colorPrimary), 0.8f));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cropper, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Reset turns the image back as it loaded, and the other two rotate by a quarter turn each
     * way. Done crops the image and sets it as the wallpaper after a fixed delay.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Until the image has loaded, the cropper holds no bitmap to turn or crop.
        if (!imageLoaded && id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        // degreesRotated is never reduced modulo 360: left, left, right gives -90 - 90 + 90 = -90,
        // and Reset then rotates by +90 back to 0; four left turns give -360, and Reset turns by
        // +360.
        if (id == R.id.action_reset) {

            // findViewById returns the same view that onCreate stored, so these reassignments
            // leave the field unchanged.
            cropperImg = (CropImageView) findViewById(R.id.wallpaper_cropper);
            cropperImg.rotateImage(-degreesRotated);
            degreesRotated = 0;
        } else if (id == R.id.action_rotate_left) {

            cropperImg = (CropImageView) findViewById(R.id.wallpaper_cropper);
            cropperImg.rotateImage(-90);
            degreesRotated -= 90;
        } else if (id == R.id.action_rotate_right) {

            cropperImg = (CropImageView) findViewById(R.id.wallpaper_cropper);
            cropperImg.rotateImage(90);
            degreesRotated += 90;
        } else if (id == R.id.action_done) {

            cropperImg = (CropImageView) findViewById(R.id.wallpaper_cropper);
            // The crop is taken now, before the delay, so it reflects the crop frame and rotation
            // at the moment Done is pressed.
            final Bitmap b = cropperImg.getCroppedImage();

            // A new dialog is created on each Done press and replaces the previous reference.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Setting wallpaper...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be dismissed by the user. It closes through the dismiss calls in
            // the delayed task, which both the success path and the IOException path make, or
            // when the activity is destroyed.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            final WallpaperManager myWallpaperManager
                    = WallpaperManager.getInstance(getApplicationContext());

            // A Handler built without a Looper argument binds to the current thread's looper; menu
            // callbacks run on the main thread, so the task runs there 1800 ms later, after the
            // dialog has had time to appear.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success the activity finishes; on IOException it stays open with the
                        // cropped view, so Done can be pressed again.
                        myWallpaperManager.setBitmap(b);
                        mProgressDialog.dismiss();
                        Toast.makeText(getBaseContext(), "Done!", Toast.LENGTH_SHORT).show();

                        finish();
                    } catch (IOException e) {
                        mProgressDialog.dismiss();
                        Toast.makeText(getBaseContext(), "Unknown Error", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }, 1800);
        } else if (id == android.R.id.home) {
            // Home finishes even when no image has loaded, because the early return above excludes
            // it.
            finish();
        }

        // Every branch falls through to here, so the result is whatever super returns, even for
        // the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delayed task still sets the wallpaper; dismissing the dialog again then does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Called from onCreate after setContentView, so the action bar already exists when it is
     * colored.
     */
    private void setupToolbar() {
        // The action bar background is set to colorPrimary. From Lollipop on, the task
        // description, an elevation of 8 pixels and the status bar color are also set; the
        // navigation bar is colored only in onWindowFocusChanged.
        int color = getResources().getColor(R.color.colorPrimary);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(color));
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            // This literal label lasts only until the first focus change, when
            // onWindowFocusChanged replaces it with app_name.
            setTaskDescription(new ActivityManager.TaskDescription("Evolve Wallpapers",
                    MethodUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher)),
                    getResources().getColor(R.color.colorPrimary)));
            if (bar != null) {
                bar.setElevation(8);
            }
            Window window = getWindow();
            window.setStatusBarColor(MethodUtils.darker(getResources().getColor(R.color.colorPrimary), 0.8f));
        }
    }
}
