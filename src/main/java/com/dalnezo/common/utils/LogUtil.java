package com.dalnezo.common.utils;

import android.util.Log;

/**
 * Writes to the Android log while debugEnabled is set.
 */
public class LogUtil {

    public static boolean debugEnabled = false;

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }
}
