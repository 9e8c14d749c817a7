/*
 * Stand-in for android_serialport_api.MyFunc of the serial port library: byte-to-hex formatting.
 */
package android_serialport_api;

public class MyFunc {

    /** One byte as two upper-case hex digits, e.g. (byte) 0xfe → "FE". */
    public static String Byte2Hex(byte inByte) {
        return String.format("%02X", inByte & 0xFF);
    }
}
