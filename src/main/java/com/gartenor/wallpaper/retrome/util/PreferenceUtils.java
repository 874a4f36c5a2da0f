/*
 * Static helpers that read one boolean or string from the app's default shared preferences,
 * returning the caller's default when the key is absent.
 */
package com.gartenor.wallpaper.retrome.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public static SharedPreferences preferences(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public static boolean getBooleanPref(Context mContext,String key, boolean defValue) {
        SharedPreferences getPrefs = preferences(mContext);
        return getPrefs.getBoolean(key, defValue);
    }

    public static String getStringPref(Context mContext,String key, String defValue) {
        // Reads the same default preferences that preferences() returns, but fetches them directly
        // instead of calling it.
        SharedPreferences getPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return getPrefs.getString(key, defValue);
    }
}
