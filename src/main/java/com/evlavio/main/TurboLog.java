/*
 * Forwards messages to Logcat under the tag TurboAd only while isEnableLog is true; it starts
 * false, so nothing is logged until a caller sets it.
 */
package com.evlavio.main;

import android.util.Log;

public class TurboLog {
    private static final String TAG = "TurboAd";
    public static boolean isEnableLog = false;

    public static void i(String msg) {
        if (isEnableLog) Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (isEnableLog) Log.e(TAG, msg);
    }

    public static void d(String msg) {
        if (isEnableLog) Log.d(TAG, msg);
    }
}
