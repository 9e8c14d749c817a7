/*
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport), which no registry here
 * serves. It sends nothing anywhere: it logs what the app reports.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "crash reporting started for " + context.getPackageName() + " (debug " + isDebug + ")");
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
