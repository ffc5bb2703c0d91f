package com.rentebex.xjjjw.utils;

import android.content.Context;

import java.io.File;

/**
 * A file cache in its own folder under the app's cache dir.
 */
public class ACache {
    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * Makes the folder when it is absent. A failed mkdirs is not checked, and an ACache for that
     * path is still returned.
     */
    public static ACache get(Context context, String cacheName) {
        File cacheDir = new File(context.getCacheDir(), cacheName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new ACache(cacheDir);
    }
}
