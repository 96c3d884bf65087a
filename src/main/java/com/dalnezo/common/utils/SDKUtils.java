/*
 * Small helpers for the SDK layer: a short toast, the app's package name, and an analytics hook
 * that only writes an info log under the tag "SDKUtils". Each needs a Context, and the toast must
 * be shown from a thread with a looper.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class SDKUtils {
    private static final String TAG = SDKUtils.class.getSimpleName();

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * No analytics service is to be had here, so the event is logged.
     */
    public static void onEventAnalytics(Context context, String eventId, String eventKey) {
        Log.i(TAG, "onEventAnalytics eventId=" + eventId + " eventKey=" + eventKey);
    }
}
