/*
 * Writes error-level log lines under one fixed tag, so all of the app's messages can be filtered
 * together.
 */
package com.solmetix.intellectualizationpda.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "intellectualizationpda";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
