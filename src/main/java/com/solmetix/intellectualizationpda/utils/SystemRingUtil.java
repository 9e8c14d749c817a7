package com.solmetix.intellectualizationpda.utils;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * 播放系统提示音：plays the phone's default notification sound once, to signal a read tag.
 */
public class SystemRingUtil {

    public static void playSystemRing() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(Utils.getApp(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
