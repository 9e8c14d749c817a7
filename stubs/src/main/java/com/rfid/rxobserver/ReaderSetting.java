/*
 * Stand-in for the UHF module SDK's ReaderSetting (com.rfid.rxobserver): the reader's settings,
 * of which the app reads only the reader address.
 */
package com.rfid.rxobserver;

public class ReaderSetting {

    /** The reader address commands go to; 0xFF is the public address every module answers. */
    public byte btReadId = (byte) 0xFF;

    public static ReaderSetting newInstance() {
        return new ReaderSetting();
    }
}
