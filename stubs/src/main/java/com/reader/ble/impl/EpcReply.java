/*
 * Stand-in for com.reader.ble.impl.EpcReply of the BU01 Bluetooth LE UHF reader SDK: one tag
 * answer of an inventory, carrying the tag's EPC. Written from the app's callers only.
 */
package com.reader.ble.impl;

public class EpcReply {
    private final byte[] epc;

    public EpcReply(byte[] epc) {
        this.epc = epc.clone();
    }

    public byte[] getEpc() {
        return epc.clone();
    }
}
