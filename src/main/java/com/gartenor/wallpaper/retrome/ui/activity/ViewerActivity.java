package com.gartenor.wallpaper.retrome.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gartenor.wallpaper.retrome.R;
import com.gartenor.wallpaper.retrome.util.ImageLoaderUtils;
import com.gartenor.wallpaper.retrome.util.MethodUtils;
import com.gartenor.wallpaper.retrome.util.WallpapersList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Everything the menu actions need is read again from the launching intent's extras, not only from
 * the fields, so the key and position must stay in that intent for the activity's whole life.
 */
public class ViewerActivity extends AppCompatActivity {

    /**
     * callingFragment holds the category key from the intent. mFilename is set only in onCreate,
     * and only when the key matches one of the eleven cases there.
     */
    private String
            callingFragment,
            mFilename;

    /**
     * Index into the chosen category's filename array. It must be within that array's bounds, or
     * the array access throws ArrayIndexOutOfBoundsException.
     */
    public int receivedID;

    /**
     * One dialog reference shared by saving and quick-set. Each action replaces it, and
     * DownloadTask callbacks reach it through the outer instance, so they act on whichever dialog
     * was assigned last.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     * Both places must use the same value.
     */
    private final int
            MY_PERMISSIONS_REQUEST_STORAGE = 364;

    /**
     * The layout is set first because findViewById and the action bar work in setupToolbar both
     * depend on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_viewer);

        // From API 23 storage is a runtime permission. If it is already granted the save folder is
        // made now; otherwise READ and WRITE are requested, and the folder is made later in
        // onRequestPermissionsResult if the user grants them. Below API 23 the permission comes
        // with the install, so the folder is made directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only READ is checked here, even though both READ and WRITE are requested when it is
            // missing.
            if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                // The folder path is plain concatenation of the storage root and a string
                // resource. The resource must therefore start with a separator, and DownloadTask
                // appends the file name straight after it, so it must also end with one.
                String saveWallLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.walls_save_location);
                File mFolder = new File(saveWallLocation);
                if(!mFolder.exists()){
                    // mkdirs also creates missing parents. Its boolean result is ignored, so a
                    // failed create only shows up later, when DownloadTask cannot open its output
                    // file.
                    mFolder.mkdirs();
                }
            }else{
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_STORAGE);
            }
        }else{
            String saveWallLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.walls_save_location);
            File mFolder = new File(saveWallLocation);
            if(!mFolder.exists()){
                mFolder.mkdirs();
            }
        }

        // displayImage needs this singleton to have been initialised with a configuration before
        // it is used.
        ImageLoader imageLoader = ImageLoader.getInstance();

        setupToolbar();

        ImageView wallpaper_img = (ImageView) findViewById(R.id.wallpaper_image);

        // Check intent for calling fragment, then assign the fragments position.
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. A missing or unmatched key loads no image and leaves mFilename null.
        callingFragment = getIntent().getExtras().getString("callingFragment");

        if (callingFragment != null) {
            // Each case follows the same four steps: read the position, load base URL plus
            // filename at that index, log a "Wallpaper Viewed" event with the filename, then keep
            // the filename. For example, "City" with position 2 loads CITY_WALLPAPER_URL +
            // CITY_WALLPAPER_FILENAMES[2]. "Alternate" uses the ALT_ arrays.
            switch (callingFragment) {
                case "All":
                    // Bundle.getInt returns 0 when the key is absent, so an intent without a
                    // position shows the first wallpaper of the category.
                    receivedID = getIntent().getExtras().getInt("position");
                    // The image loads asynchronously and displayImage returns at once. The view
                    // may still hold no drawable for a while, which is why quick-set checks for
                    // null.
                    imageLoader.displayImage(WallpapersList.ALL_WALLPAPER_URL + WallpapersList.ALL_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.ALL_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.ALL_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Latest":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.LATEST_WALLPAPER_URL + WallpapersList.LATEST_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.LATEST_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.LATEST_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Alternate":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.ALT_WALLPAPER_URL + WallpapersList.ALT_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.ALT_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.ALT_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "City":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.CITY_WALLPAPER_URL + WallpapersList.CITY_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.CITY_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.CITY_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Evolve":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.EVOLVE_WALLPAPER_URL + WallpapersList.EVOLVE_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.EVOLVE_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.EVOLVE_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Food":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.FOOD_WALLPAPER_URL + WallpapersList.FOOD_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.FOOD_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.FOOD_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Landscape":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.LANDSCAPE_WALLPAPER_URL + WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Material":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.MATERIAL_WALLPAPER_URL + WallpapersList.MATERIAL_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.MATERIAL_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.MATERIAL_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Minimalist":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.MINIMALIST_WALLPAPER_URL + WallpapersList.MINIMALIST_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.MINIMALIST_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.MINIMALIST_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Random":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.RANDOM_WALLPAPER_URL + WallpapersList.RANDOM_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.RANDOM_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.RANDOM_WALLPAPER_FILENAMES[receivedID];
                    break;
                case "Space":
                    receivedID = getIntent().getExtras().getInt("position");
                    imageLoader.displayImage(WallpapersList.SPACE_WALLPAPER_URL + WallpapersList.SPACE_WALLPAPER_FILENAMES[receivedID], wallpaper_img, ImageLoaderUtils.setupOptions());
                    Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Viewed")
                            .putCustomAttribute("Wallpaper Filename", WallpapersList.SPACE_WALLPAPER_FILENAMES[receivedID]));
                    mFilename = WallpapersList.SPACE_WALLPAPER_FILENAMES[receivedID];
                    break;
            }
        }
    }

    /**
     * Runs on every focus gain and loss, not once. It reapplies the recents entry and both system
     * bar colours each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Set color variable
        int color = getResources().getColor(R.color.colorPrimary);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTaskDescription exists only from API 21, hence the guard. It sets the recents
            // title, the launcher icon converted to a bitmap, and colorPrimary.
            setTaskDescription(
                    new ActivityManager.TaskDescription(
                            getResources().getString(R.string.app_name),
                            MethodUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher)),
                            color
                    )
            );

            Window window = getWindow();
            // Status and navigation bars both get the colour MethodUtils.darker returns for
            // colorPrimary with factor 0.8. The second call reads colorPrimary again instead of
            // reusing color, with the same result.
            window.setStatusBarColor(MethodUtils.darker(color,0.8f));
            window.setNavigationBarColor(MethodUtils.darker(getResources().getColor(R.color.colorPrimary), 0.8f));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_normal_viewer, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Branches are matched by item id. Every path except the early return in quick-set falls
        // through to the superclass call at the end.
        int id = item.getItemId();

        if(id == R.id.action_request_alt){
            Intent request_Alt = new Intent(this, AlternateRequestActivity.class);
            // mFilename is null here if onCreate matched no category case.
            request_Alt.putExtra("filename",  mFilename);
            startActivity(request_Alt);
        }else if(id == R.id.action_save){
            // Same permission gate as onCreate. When permission is missing this only requests it
            // and starts no save, so the user must tap save again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                    new MaterialDialog.Builder(this)
                            .title(getResources().getString(R.string.dialog_title_copyright))
                            .content(getResources().getString(R.string.dialog_description_copyright))
                            .neutralText(getResources().getString(R.string.dialog_disagree_copyright))
                            .neutralColor(getResources().getColor(R.color.colorPrimary))
                            .positiveText(getResources().getString(R.string.dialog_agree_copyright))
                            .positiveColor(getResources().getColor(R.color.colorPrimary))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    dialog.dismiss();

                                    // Allows the user to cancel the download, if they so wish.
                                    mProgressDialog = new ProgressDialog(ViewerActivity.this);
                                    mProgressDialog.setMessage(getResources().getString(R.string.dialog_title_downloadprogress));
                                    // The bar starts indeterminate. onProgressUpdate switches it
                                    // to determinate 0–100 once the server reports a content
                                    // length.
                                    mProgressDialog.setIndeterminate(true);
                                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                    // Cancelable means back or an outside tap cancels the dialog,
                                    // which fires the OnCancelListener set below and so cancels
                                    // the task.
                                    mProgressDialog.setCancelable(true);

                                    // Get calling fragment for download process
                                    final DownloadTask downloadTask = new DownloadTask(ViewerActivity.this.getBaseContext());

                                    // The key and position are read from the intent again at click
                                    // time and written back into the fields before the URL is
                                    // built.
                                    callingFragment = getIntent().getExtras().getString("callingFragment");

                                    // Mirrors the onCreate cases. execute calls onPreExecute at
                                    // once on this thread, and that is what shows mProgressDialog,
                                    // so a key that matches nothing runs no task and shows no
                                    // dialog. The cancel listener is attached after execute, but
                                    // no cancel can arrive in between because both happen inside
                                    // this same main-thread callback.
                                    if (callingFragment != null && callingFragment.equals("All")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.ALL_WALLPAPER_URL + WallpapersList.ALL_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Latest")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.LATEST_WALLPAPER_URL + WallpapersList.LATEST_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Alternate")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.ALT_WALLPAPER_URL + WallpapersList.ALT_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("City")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.CITY_WALLPAPER_URL + WallpapersList.CITY_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Evolve")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.EVOLVE_WALLPAPER_URL + WallpapersList.EVOLVE_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Food")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.FOOD_WALLPAPER_URL + WallpapersList.FOOD_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Landscape")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.LANDSCAPE_WALLPAPER_URL + WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Material")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.MATERIAL_WALLPAPER_URL + WallpapersList.MATERIAL_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Minimalist")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.MINIMALIST_WALLPAPER_URL + WallpapersList.MINIMALIST_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Random")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.RANDOM_WALLPAPER_URL + WallpapersList.RANDOM_WALLPAPER_FILENAMES[receivedID]);
                                    } else if (callingFragment != null && callingFragment.equals("Space")) {
                                        receivedID = getIntent().getExtras().getInt("position");
                                        downloadTask.execute(WallpapersList.SPACE_WALLPAPER_URL + WallpapersList.SPACE_WALLPAPER_FILENAMES[receivedID]);
                                    }

                                    // Sets an onCancelListener to the mProgressDialog, so the user can cancel the download if they wish.
                                    // When the user cancels the AsyncTask, cancel(true) is executed, aborting everything.
                                    mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // cancel(true) marks the task cancelled and interrupts
                                            // its thread. The read loop sees isCancelled after its
                                            // next chunk, and onCancelled then runs instead of
                                            // onPostExecute, releasing the wake lock and deleting
                                            // the partial file.
                                            downloadTask.cancel(true);
                                            Toast.makeText(getBaseContext(), getResources().getString(R.string.dialog_cancelled_downloadprogress), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onNeutral(MaterialDialog dialog) {
                                    super.onNeutral(dialog);
                                    dialog.dismiss();
                                }
                            })
                            .show();    // Shows the MaterialDialog to ask the user to agree/disagree with the copyright statement.
                }else{
                    // No save starts here; onRequestPermissionsResult only creates the folder once
                    // access is granted.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_STORAGE);
                }
            }else{
                new MaterialDialog.Builder(this)
                        .title(getResources().getString(R.string.dialog_title_copyright))
                        .content(getResources().getString(R.string.dialog_description_copyright))
                        .neutralText(getResources().getString(R.string.dialog_disagree_copyright))
                        .neutralColor(getResources().getColor(R.color.colorPrimary))
                        .positiveText(getResources().getString(R.string.dialog_agree_copyright))
                        .positiveColor(getResources().getColor(R.color.colorPrimary))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();

                                // Allows the user to cancel the download, if they so wish.
                                mProgressDialog = new ProgressDialog(ViewerActivity.this);
                                mProgressDialog.setMessage(getResources().getString(R.string.dialog_title_downloadprogress));
                                mProgressDialog.setIndeterminate(true);
                                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                mProgressDialog.setCancelable(true);

                                // Get calling fragment for download process
                                final DownloadTask downloadTask = new DownloadTask(ViewerActivity.this.getBaseContext());

                                // Same lookup as the API 23 branch: the key is re-read, and an
                                // unmatched key starts no task and shows no dialog.
                                callingFragment = getIntent().getExtras().getString("callingFragment");

                                if (callingFragment != null && callingFragment.equals("All")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.ALL_WALLPAPER_URL + WallpapersList.ALL_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Latest")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.LATEST_WALLPAPER_URL + WallpapersList.LATEST_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Alternate")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.ALT_WALLPAPER_URL + WallpapersList.ALT_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("City")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.CITY_WALLPAPER_URL + WallpapersList.CITY_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Evolve")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.EVOLVE_WALLPAPER_URL + WallpapersList.EVOLVE_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Food")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.FOOD_WALLPAPER_URL + WallpapersList.FOOD_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Landscape")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.LANDSCAPE_WALLPAPER_URL + WallpapersList.LANDSCAPE_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Material")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.MATERIAL_WALLPAPER_URL + WallpapersList.MATERIAL_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Minimalist")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.MINIMALIST_WALLPAPER_URL + WallpapersList.MINIMALIST_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Random")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.RANDOM_WALLPAPER_URL + WallpapersList.RANDOM_WALLPAPER_FILENAMES[receivedID]);
                                } else if (callingFragment != null && callingFragment.equals("Space")) {
                                    receivedID = getIntent().getExtras().getInt("position");
                                    downloadTask.execute(WallpapersList.SPACE_WALLPAPER_URL + WallpapersList.SPACE_WALLPAPER_FILENAMES[receivedID]);
                                }

                                // Sets an onCancelListener to the mProgressDialog, so the user can cancel the download if they wish.
                                // When the user cancels the AsyncTask, cancel(true) is executed, aborting everything.
                                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        downloadTask.cancel(true);
                                        Toast.makeText(getBaseContext(), getResources().getString(R.string.dialog_cancelled_downloadprogress), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNeutral(MaterialDialog dialog) {
                                super.onNeutral(dialog);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } else if (id == R.id.action_quick_set) {
            // Creates a drawable instance from the ImageView
            ImageView image = (ImageView) findViewById(R.id.wallpaper_image);
            // Whatever the image loader has placed in the view so far is used as the wallpaper
            // source.
            final Drawable d = image.getDrawable();
            // Until the image has loaded there is nothing to set.
            if (d == null) {
                // Returning before any dialog is built, so the tap has no visible effect.
                return true;
            }

            // Displays a progress spinner while wallpaper is setting
            mProgressDialog = new ProgressDialog(ViewerActivity.this);
            mProgressDialog.setMessage("Setting wallpaper...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, because no task runs in the background; the posted runnable always
            // dismisses it on success or IOException.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            // Created on the main thread, so the runnable also runs there, 1200 ms later.
            // setBitmap then blocks the UI thread, but only after the spinner has had time to
            // draw.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ViewerActivity.this.getBaseContext());
                        // The drawable is converted to a bitmap and handed to WallpaperManager.
                        // setBitmap throws IOException on failure, which is caught below.
                        wallpaperManager.setBitmap(MethodUtils.drawableToBitmap(d));
                        mProgressDialog.dismiss();
                        Toast.makeText(ViewerActivity.this.getBaseContext(), "Done!", Toast.LENGTH_SHORT).show();
                        // On success the viewer closes. The analytics event after finish still
                        // runs, because finish only schedules destruction.
                        ViewerActivity.this.finish();
                        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Wallpaper Set"));
                    } catch (IOException e) {
                        // On failure the viewer stays open and the stack trace is printed.
                        // Exceptions other than IOException are not caught here.
                        mProgressDialog.dismiss();
                        Toast.makeText(ViewerActivity.this.getBaseContext(), "Unknown Error", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }, 1200);

        } else if (id == R.id.action_crop_and_set) {

            // Check intent for calling fragment, then assign the fragments position.
            callingFragment = getIntent().getExtras().getString("callingFragment");

            // A non-null key that matches no case still starts CropperActivity, but with no extras
            // attached.
            if (callingFragment != null) {
                Intent cropper = new Intent(this, CropperActivity.class);
                switch (callingFragment) {
                    // Each case forwards the key literally plus the position read from the intent.
                    // For example, "Food" at position 5 sends callingFragment=Food and position=5.
                    case "All":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "All");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Latest":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Latest");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Alternate":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Alternate");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "City":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "City");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Evolve":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Evolve");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Food":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Food");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Landscape":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Landscape");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Material":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Material");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Minimalist":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Minimalist");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Random":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Random");
                        cropper.putExtra("position", receivedID);
                        break;
                    case "Space":
                        receivedID = getIntent().getExtras().getInt("position");
                        cropper.putExtra("callingFragment", "Space");
                        cropper.putExtra("position", receivedID);
                        break;
                }
                startActivity(cropper);
            }
        } else if(id == android.R.id.home){
            // The up button closes the viewer; execution then continues to the superclass call.
            finish();
        }

        // The value returned comes from the superclass, including for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            // Only grantResults[0] is checked. It belongs to READ, the first entry in the
            // requested array; the WRITE result is not looked at.
            case MY_PERMISSIONS_REQUEST_STORAGE:{
                // An interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String saveWallLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.walls_save_location);
                    File mFolder = new File(saveWallLocation);
                    if(!mFolder.exists()){
                        mFolder.mkdirs();
                    }
                } else {
                    // Denial only shows a toast; the viewer still works, but saving will ask
                    // again.
                    Toast.makeText(getBaseContext(), "Storage Permission Required", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Colours the support action bar and sets the status bar and recents entry. Called from
     * onCreate after the layout is set. onWindowFocusChanged later sets the same recents entry and
     * status bar again and also colours the navigation bar.
     */
    private void setupToolbar(){
        // Set colours for toolbar
        int color = getResources().getColor(R.color.colorPrimary);

        // Set theme colour of the toolbar
        ActionBar bar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, hence both null
        // checks.
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(color));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(
                    new ActivityManager.TaskDescription(
                            getResources().getString(R.string.app_name),
                            MethodUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher)),
                            this.getResources().getColor(R.color.colorPrimary)
                    )
            );

            // Overrides the Toolbars elevation if API level is LOLLIPOP or above
            if (bar != null) {
                // ActionBar.setElevation takes pixels, so this is 8 raw pixels and not
                // density-scaled.
                bar.setElevation(8f);
            }

            // Coloring the status bar, requires API21
            Window window = this.getWindow();
            window.setStatusBarColor(MethodUtils.darker(this.getResources().getColor(R.color.colorPrimary), 0.8f));

        }
    }

    /**
     * Non-static inner task, so it reaches the activity's mProgressDialog, resources and finish.
     * Its types are: the URL string in, percent progress, and a result that is null on success or
     * an error text. An AsyncTask runs only once, so each save builds a new one.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Base context from the activity, used for the power service and the error toast.
         */
        private Context context;
        /**
         * Acquired in onPreExecute without a timeout and released in onCancelled or onPostExecute;
         * one of those two runs after the background work.
         */
        private PowerManager.WakeLock mWakeLock;
        /**
         * Null until the output name is chosen. onCancelled deletes only when it is set, and the
         * completion dialog shows it.
         */
        private String savedFilePath;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Expect HTTP 200 OK
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // For example, a 404 response returns "Server returned HTTP 404 Not Found",
                    // which onPostExecute shows after the error prefix.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // Get Content Length (Used for progress update)
                int fileLength = connection.getContentLength();

                // Download the wallpaper in chunks
                input = connection.getInputStream();

                // mkdir creates only the last path level, so the parent directories must already
                // exist. Its result is ignored; if the folder is missing, FileOutputStream throws
                // and the catch below returns the error text.
                String saveWallLocation = Environment.getExternalStorageDirectory().getPath() + getResources().getString(R.string.walls_save_location);
                File mFolder = new File(saveWallLocation);
                mFolder.mkdir();
                // The name is "Wallpaper_" plus the current time in milliseconds. For example, a
                // clock value of 123456 gives a file ending in Wallpaper_123456.png. The bytes are
                // copied unchanged; only the name is chosen here.
                savedFilePath = saveWallLocation + "Wallpaper_" + System.currentTimeMillis() + ".png";
                output = new FileOutputStream(savedFilePath);

                // total is a long so total * 100 cannot overflow. For example, with a length of
                // 3,000,000 and 1,500,000 bytes read, 150,000,000 / 3,000,000 gives 50. In int
                // arithmetic the product would overflow once about 21 MB had been read.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {  // Checks if the download has been cancelled by the user.
                    // Cancellation is checked after each read returns, so it takes effect within
                    // one 4096-byte chunk. The null returned here is not treated as success,
                    // because onCancelled runs in place of onPostExecute.
                    if (isCancelled()) {
                        input.close();
                        return null;    // Cancels the download
                    }
                    total += count;
                    // Publish progress update
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }

                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, such as a bad URL, a network error or an unopenable file, becomes
                // its class name and message via toString.
                return e.toString();
            } finally {
                // Runs on every return path, including the non-200 and cancel returns. Output is
                // closed before input, close errors are ignored, and the connection is
                // disconnected last.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground. A partial wake lock keeps the CPU
            // running if the screen turns off; acquiring it needs the WAKE_LOCK permission.
            super.onPreExecute();
            // We will take the precaution, and take a WakeLock.
            PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();

            // Shows the dialog the menu handler built, so mProgressDialog must already be assigned
            // when execute is called.
            mProgressDialog.show();
        }

        @Override
        protected void onCancelled() {
            // Also runs if the cancel arrives after the download finished but before the result
            // was delivered; in that case the complete file is deleted too.
            mWakeLock.release();
            // The part written before the cancel is no whole wallpaper.
            if (savedFilePath != null) {
                new File(savedFilePath).delete();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Progress is known, so switch to a determinate progress bar.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after an uncancelled background run. The wake lock is
            // released and the dialog closed before the result is examined.
            mWakeLock.release();

            mProgressDialog.dismiss();

            if (result != null) {
                // Failure text is the error prefix resource followed by the message from
                // doInBackground; the viewer stays open.
                Toast.makeText(context, getResources().getString(R.string.dialog_error_downloadprogress) + result, Toast.LENGTH_LONG).show();
            } else {
                // Get shared preferences of app and check if the flag 'firstStartViewerDialog' is stored
                SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(ViewerActivity.this.getBaseContext());
                // Defaults to true when the key has never been written, so the first successful
                // save after a fresh install takes this branch.
                boolean isFirstStart = getPrefs.getBoolean("firstStartViewerDialog", true);

                // If isFirstStart is true, show a MaterialDialog explaining where the downloaded wallpaper has been saved.
                if (isFirstStart) {
                    // First-save path: the dialog shows the saved file path and the viewer stays
                    // open. Later saves take the else branch, which shows a toast and closes the
                    // viewer.
                    new MaterialDialog.Builder(ViewerActivity.this)
                            .title(getResources().getString(R.string.dialog_title_downloadcomplete))
                            .content(getResources().getString(R.string.dialog_description_downloadcomplete) + savedFilePath)
                            .positiveText(getResources().getString(R.string.dialog_ok_downloadcomplete))
                            .positiveColor(getResources().getColor(R.color.colorPrimary))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onNeutral(dialog);
                                    dialog.dismiss();
                                }
                            })
                            .show();

                    // The flag is stored after the dialog is shown, so the path dialog appears
                    // only once for the app's stored data. apply writes it asynchronously.
                    SharedPreferences.Editor e = getPrefs.edit();
                    e.putBoolean("firstStartViewerDialog", false);
                    e.apply();
                } else {
                    Toast.makeText(ViewerActivity.this.getBaseContext(), "Done!", Toast.LENGTH_SHORT).show();
                    ViewerActivity.this.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Its window closes with the activity; a task still running dismisses it again, which
        // then does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Activity Stopped")
                .putContentType("Activity")
                .putCustomAttribute("Activity Name", "Viewer Activity"));
    }
}
