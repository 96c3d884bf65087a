/*
 * Forwards info and error messages to Android's Log only while the static IS_DEBUG flag, false at
 * start, is set.
 */
package com.dalnezo.common.utils;

import android.util.Log;

public class LogUtil {
    public static boolean IS_DEBUG = false;

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
