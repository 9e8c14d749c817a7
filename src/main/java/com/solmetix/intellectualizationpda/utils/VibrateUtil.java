/*
 * Vibrates once for the given length, using whichever vibrator API the device's Android version
 * offers.
 */
package com.solmetix.intellectualizationpda.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 震动：vibrates the device once for the given time, to signal a read tag.
 */
public class VibrateUtil {

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A device without a vibrator service gets no vibration and no error.
        if (vibrator == null) {
            return;
        }
        // From API 26, a one-shot effect at the default strength is used, and it needs a positive
        // length. Older versions take the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
