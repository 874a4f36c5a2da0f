/*
 * Shows the about screen, where three tappable images each open a dialog with stacked buttons: the
 * positive button opens a web page through an ACTION_VIEW intent and logs an Answers content-view
 * event, and the negative button dismisses the dialog. Toolbar, task-description and system bar
 * colors all come from R.color.colorPrimary, and the window-level ones are applied only on
 * Lollipop and later. setupToolbar runs once in onCreate, and onWindowFocusChanged reapplies the
 * task description and bar colors on each focus change. onStop logs an Answers event every time
 * the screen leaves view.
 */
package com.gartenor.wallpaper.retrome.ui.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gartenor.wallpaper.retrome.R;
import com.gartenor.wallpaper.retrome.util.MethodUtils;
import com.pkmmte.view.CircularImageView;

public class AboutActivity extends AppCompatActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributers);
        // setupToolbar runs before the task description call below, so on Lollipop and later that
        // call replaces the one set inside setupToolbar until onWindowFocusChanged sets it again.
        setupToolbar();

        // The two-argument getDrawable with a null theme exists only from API 21, which the
        // version check guarantees; the icon goes through MethodUtils.drawableToBitmap because
        // TaskDescription takes a Bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {setTaskDescription(new ActivityManager.TaskDescription("App Name", MethodUtils.drawableToBitmap(this.getResources().getDrawable(R.mipmap.ic_launcher, null)), Color.parseColor("#ffffff")));}



        ImageView app = (ImageView)findViewById(R.id.app_image);
        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so repeated taps each show a fresh instance;
                // forceStacking puts the two buttons on separate rows.
                new MaterialDialog.Builder(AboutActivity.this)
                        .title(R.string.contributor_dialog_info_title)
                        .content(R.string.contributor_dialog_info_description)
                        .positiveColor(getResources().getColor(R.color.colorPrimary))
                        .positiveText("G+ Community")
                        .negativeColor(getResources().getColor(R.color.colorPrimary))
                        .negativeText("Close")
                        .forceStacking(true)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                String gplus = "https://community.example/retrome";
                                Intent community = new Intent(Intent.ACTION_VIEW);
                                community.setData(Uri.parse(gplus));
                                // Hands the URL to any app that handles it; the Answers event
                                // below is logged only once startActivity has returned.
                                startActivity(community);

                                Answers.getInstance().logContentView(new ContentViewEvent()
                                        .putContentName("About Screen: Community Viewed"));
                            }
                        })
                        .show();
            }
        });

        // Same dialog pattern as the app image, but with a literal title string instead of a
        // resource and a profile link as the positive action.
        CircularImageView david = (CircularImageView)findViewById(R.id.david_image);
        david.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(AboutActivity.this)
                        .title("About the Designer")
                        .content(R.string.david_info)
                        .positiveColor(getResources().getColor(R.color.colorPrimary))
                        .positiveText("G+ Profile")
                        .negativeColor(getResources().getColor(R.color.colorPrimary))
                        .negativeText("Close")
                        .forceStacking(true)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                String gplus = "https://profiles.example/+designer";
                                // This local Intent named david shadows the CircularImageView of
                                // the same name in the enclosing scope.
                                Intent david = new Intent(Intent.ACTION_VIEW);
                                david.setData(Uri.parse(gplus));
                                startActivity(david);

                                Answers.getInstance().logContentView(new ContentViewEvent()
                                        .putContentName("About Screen: Designer Info Viewed"));
                            }
                        })
                        .show();
            }
        });

        // Third copy of the pattern, so a change to dialog colors or button texts has to be
        // repeated in all three builders.
        CircularImageView andrew = (CircularImageView)findViewById(R.id.andrew_image);
        andrew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(AboutActivity.this)
                        .title("About the Developer")
                        .content(R.string.andrew_info)
                        .positiveColor(getResources().getColor(R.color.colorPrimary))
                        .positiveText("G+ Profile")
                        .negativeColor(getResources().getColor(R.color.colorPrimary))
                        .negativeText("Close")
                        .forceStacking(true)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                String gplus = "https://profiles.example/+developer";
                                Intent andrew = new Intent(Intent.ACTION_VIEW);
                                andrew.setData(Uri.parse(gplus));
                                startActivity(andrew);

                                Answers.getInstance().logContentView(new ContentViewEvent()
                                        .putContentName("About Screen: Developer Info Viewed"));
                            }
                        })
                        .show();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onStop fires whenever the activity stops being visible, including when the app moves to
        // the background, so this event can be logged several times per visit.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Activity Stopped")
                .putContentType("Activity")
                .putCustomAttribute("Activity Name", "About Page"));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home arrow finishes the activity; every item, home included, still
        // returns the superclass result.
        if(item.getItemId() == android.R.id.home){ finish(); }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called on each gain and loss of window focus, so these settings are reapplied repeatedly
     * and, on Lollipop and later, overwrite the task description set in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int color = getResources().getColor(R.color.colorPrimary);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getResources().getString(R.string.app_name), MethodUtils.drawableToBitmap(this.getResources().getDrawable(R.mipmap.ic_launcher)), color));

            Window window = getWindow();
            // Status and navigation bars both get the primary color passed through
            // MethodUtils.darker with factor 0.8f; window bar colors exist only from API 21.
            window.setStatusBarColor(MethodUtils.darker(color, 0.8f));
            window.setNavigationBarColor(MethodUtils.darker(getResources().getColor(R.color.colorPrimary), 0.8f));
        }
    }

    /**
     * Colors the support action bar, then on Lollipop and later adds elevation and sets the task
     * description and status bar color; getSupportActionBar returns null when the theme provides
     * no action bar, so each use of bar is guarded.
     */
    private void setupToolbar() {
        int color = getResources().getColor(R.color.colorPrimary);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(color));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getResources().getString(R.string.app_name), MethodUtils.drawableToBitmap(this.getResources().getDrawable(R.mipmap.ic_launcher)), getResources().getColor(R.color.colorPrimary)));
            if (bar != null) {
                // ActionBar elevation is given in pixels, not dp, so the visible depth changes
                // with screen density.
                bar.setElevation(8.0f);
            }

            Window window = getWindow();
            window.setStatusBarColor(MethodUtils.darker(getResources().getColor(R.color.colorPrimary), 0.8f));
        }
    }
}
