/*
 * Plays a 150 ms beep on one shared ToneGenerator, created on first use at full music-stream
 * volume. Type 2 plays the double beep, and any other value plays the single beep.
 */
package com.solmetix.intellectualizationpda.rfid.rfidutils;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short beeps for reader events: 1 beeps once, 2 beeps twice.
 */
public class BeeperUtils {
    private static ToneGenerator toneGenerator;

    public static synchronized void beep(int type) {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(type == 2 ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
