package com.ce.runner.a_base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.ce.runner.a_base.app.App;

import java.io.File;
import java.util.Locale;

/**
 * @描述 缓存 (the disk cache is Glide's image cache)
 */
public class CacheUtil {

    /**
     * Size of the disk cache in megabytes, two decimals, e.g. "1.25".
     */
    public static String getCacheSize(Context context) {
        long size = folderSize(Glide.getPhotoCacheDir(context));
        return String.format(Locale.getDefault(), "%.2f", (double) size / (1024 * 1024));
    }

    /**
     * Glide clears its disk cache only off the main thread, so this returns at once.
     */
    public static void clearDiskCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(App.getAppContext()).clearDiskCache();
            }
        }).start();
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
