package com.gartenor.wallpaper.retrome.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the shared Universal Image Loader instance and the options every load passes.
 */
public class ImageLoaderUtils {

    /**
     * Safe to call more than once: only the first call configures the shared loader.
     */
    public static void configureDefaultImageLoader(Context mContext) {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .defaultDisplayImageOptions(setupOptions())
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static DisplayImageOptions setupOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
