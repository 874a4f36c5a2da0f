/*
 * Runs once at process start: sets up the default image loader with the application context, then
 * starts Fabric with Crashlytics, before any activity is created.
 */
package com.gartenor.wallpaper.retrome;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.gartenor.wallpaper.retrome.util.ImageLoaderUtils;

import io.fabric.sdk.android.Fabric;

public class RetromeApplication extends Application {
  @Override public void onCreate() {
    super.onCreate();
      ImageLoaderUtils.configureDefaultImageLoader(getApplicationContext());
      Fabric.with(this, new Crashlytics());
  }
}
