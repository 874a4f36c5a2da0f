/*
 * Collects a name, an email address and request text, checks them on submit, and hands them to the
 * system app chooser as a prefilled message, finishing once the chooser has started. On the first
 * launch, tracked by the firstRequestStart preference, an explanatory dialog is shown once. The
 * filename extra from the launching intent is appended to the message body, so callers need to
 * start this activity with that extra. setupToolbar colors the action bar once in onCreate, and
 * onWindowFocusChanged reapplies the task description and bar colors on every focus change.
 */
package com.gartenor.wallpaper.retrome.ui.activity;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.gartenor.wallpaper.retrome.R;
import com.gartenor.wallpaper.retrome.util.MethodUtils;
import com.gartenor.wallpaper.retrome.util.PreferenceUtils;
import com.gartenor.wallpaper.retrome.util.ToastUtils;

public class AlternateRequestActivity extends AppCompatActivity {
    EditText nameET, emailET, requestET;
    Button submit;
    /**
     * Shared by the submit checks: it is reset to true on each tap, any failing check clears it,
     * and only a true value sends the email.
     */
    boolean isFormValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternate_request);
        setupToolbar();
        // Logged on every onCreate, so each recreation of the activity logs another launch.
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Activity Launch")
                .putContentType("Activity")
                .putContentId("364")
                .putCustomAttribute("Activity Name", "Alternate Request"));

        // The preference defaults to true when unset, so the dialog appears on the first launch
        // only.
        if (PreferenceUtils.getBooleanPref(getBaseContext(), "firstRequestStart", true)) {
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_request_title)
                    .content(R.string.dialog_request_desc)
                    .positiveText(R.string.dialog_request_pos_txt)
                    .positiveColor(getResources().getColor(R.color.colorPrimary))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();

            // The flag is written right after show() rather than on the button press, so the
            // dialog is not shown again even if the user leaves without tapping it; apply() saves
            // asynchronously.
            SharedPreferences.Editor e = PreferenceUtils.preferences(getBaseContext()).edit();
            e.putBoolean("firstRequestStart", false);
            e.apply();
        }

        nameET = (EditText) findViewById(R.id.nameET);
        emailET = (EditText) findViewById(R.id.emailET);
        requestET = (EditText) findViewById(R.id.requestET);
        submit = (Button) findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFormValid = true;
                // The blank checks form an else-if chain, so only the first empty field, in the
                // order name, email, request, gets a toast.
                if (nameET.getText().toString().equals("")) {
                    ToastUtils.showShortToast(getBaseContext(), "Name field is blank");
                    isFormValid = false;
                } else if (emailET.getText().toString().equals("")) {
                    ToastUtils.showShortToast(getBaseContext(), "Email field is blank");
                    isFormValid = false;
                } else if (requestET.getText().toString().equals("")) {
                    ToastUtils.showShortToast(getBaseContext(), "Request field is blank");
                    isFormValid = false;
                }

                // This runs no matter what the checks above found, so an empty email shows both
                // the blank and the invalid toast. It only needs an "@" and a "." somewhere, so
                // "a@b" fails while "a.b@c" passes.
                if (!emailET.getText().toString().contains("@") || !emailET.getText().toString().contains(".")) {
                    ToastUtils.showShortToast(getBaseContext(), "Email field is invalid");
                    isFormValid = false;
                }

                if (isFormValid) {
                    sendEmail(nameET.getText().toString(), emailET.getText().toString(), requestET.getText().toString());
                }

            }
        });


    }

    /**
     * Builds an ACTION_SEND message to a fixed recipient with a fixed CC, a subject that names the
     * sender, and a body ending in a marked block with the reply-to address, version and filename,
     * then opens the chooser.
     */
    private void sendEmail(String name, String email, String request) {
        //fetch passed in intent
        String filename = getIntent().getExtras().getString("filename");

        //put emails into an array
        String[] TO = {"requests@mail.example"};
        String[] CC = {"support@company.example"};

        //create an intent and set its data
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        //put arrays/string into intents to be pulled down by email client
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "New Alternate Request from: " + name);
        emailIntent.putExtra(Intent.EXTRA_TEXT, request + "\n\n--Developer Only (Don't Remove)--\nReply-To: " + email + "\nApp Version: 1.1\nFilename: " + filename);

        try {
            //start client
            startActivity(Intent.createChooser(emailIntent, "Choose Email App..."));
            // finish() runs only when startActivity does not throw, so on failure the form stays
            // open with its text for a retry.
            finish();
        } catch (ActivityNotFoundException ex) {
            //Alert user that no email app is installed
            new MaterialDialog.Builder(AlternateRequestActivity.this)
                    .title("No Email App Found")
                    .content("A viable email app was not found on your device. Please install one and resend your request.")
                    .neutralText("Okay")
                    .neutralColor(getResources().getColor(R.color.colorPrimary))
                    .positiveText("Download Gmail")
                    .positiveColor(getResources().getColor(R.color.colorPrimary))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(getResources().getString(R.string.gmail_link)));
                            startActivity(i);
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            super.onNeutral(dialog);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Runs on every focus gain and loss and reapplies the task description and the adjusted
     * primary color on the status and navigation bars, which exist only from API 21.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int color = getResources().getColor(R.color.colorPrimary);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getResources().getString(R.string.app_name), MethodUtils.drawableToBitmap(this.getResources().getDrawable(R.mipmap.ic_launcher)), color));

            Window window = getWindow();
            window.setStatusBarColor(MethodUtils.darker(color, 0.8f));
            window.setNavigationBarColor(MethodUtils.darker(getResources().getColor(R.color.colorPrimary), 0.8f));
        }
    }

    /**
     * Colors the action bar when the theme provides one; on Lollipop and later it also sets the
     * task description, an 8-pixel elevation and the status bar color, which onWindowFocusChanged
     * later sets again.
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
                bar.setElevation(8.0f);
            }

            Window window = getWindow();
            window.setStatusBarColor(MethodUtils.darker(getResources().getColor(R.color.colorPrimary), 0.8f));
        }

    }

}
