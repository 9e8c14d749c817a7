package com.solmetix.intellectualizationpda.utils;

/**
 * Conversions between the Bluetooth reader's byte arrays and hex text.
 */
public class ByteUtils {

    /**
     * Bytes as upper-case hex, two digits each and no separators: {0x30, 0x0A} gives "300A".
     */
    public static String epcBytes2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Hex text read two digits a byte: "00001234" gives {0x00, 0x00, 0x12, 0x34}. A character that
     * is not a hex digit throws NumberFormatException.
     */
    public static byte[] str2hex(String str) {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
