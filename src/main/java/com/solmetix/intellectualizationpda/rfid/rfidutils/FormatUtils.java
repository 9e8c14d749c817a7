package com.solmetix.intellectualizationpda.rfid.rfidutils;

import com.solmetix.intellectualizationpda.utils.LogUtils;

import java.util.Locale;

/**
 * Turns a reader command and the status it answered into readable text, and logs it. Status 0x10
 * means the command succeeded.
 */
public class FormatUtils {

    public static String format(byte cmd, byte status) {
        String text = String.format(Locale.US, "命令 0x%02X: %s", cmd & 0xFF,
                status == (byte) 0x10 ? "成功" : String.format(Locale.US, "失败(0x%02X)", status & 0xFF));
        LogUtils.e(text);
        return text;
    }
}
