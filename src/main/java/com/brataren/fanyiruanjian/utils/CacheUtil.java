/*
 * Measures and empties the app's internal and external cache folders by walking them recursively.
 * The size is summed in bytes, then scaled to a readable unit.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheUtil {

    /** "0K" under one kilobyte, else the size with two decimals in KB, MB or GB. */
    public static String getTotalCacheSize(Context context) throws Exception {
        double size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        size /= 1024;
        // Anything under 1024 bytes is reported as 0K, with no decimals.
        if (size < 1) {
            return "0K";
        }
        // Example: 1,572,864 bytes becomes 1536 after the first division. That is not under 1024,
        // so it is divided again to 1.5 and returned as 1.50MB.
        for (String unit : new String[]{"KB", "MB"}) {
            if (size < 1024) {
                return String.format(Locale.US, "%.2f%s", size, unit);
            }
            size /= 1024;
        }
        return String.format(Locale.US, "%.2fGB", size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles gives null for a plain file, so its length is counted instead. A missing
        // external cache folder arrives as null and counts as 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first, because File.delete removes a folder only when it is
            // empty. The two cache folders themselves are kept.
            deleteContents(child);
            child.delete();
        }
    }
}
