/*
 * Deletes everything inside the app's cache folders, depth-first, and keeps the folders
 * themselves.
 */
package com.solrator.anan_carmate.utils;

import android.content.Context;

import java.io.File;

public class DataCleanUtil {

    /** Empties the app's internal and external cache folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete removes only an empty folder. A plain
            // file lists as null, so the call returns at once.
            deleteContents(child);
            child.delete();
        }
    }
}
