/*
 * Writes messages under one shared tag at info or debug level. A null message is logged as "null".
 */
package com.solrator.anan_carmate.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "anan_carmate";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
