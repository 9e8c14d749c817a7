/*
 * Stand-in for the UHF module SDK's RXInventoryTag (com.rfid.rxobserver.bean): one tag read
 * during an inventory round, and (RXInventoryTagEnd) the end of the round.
 */
package com.rfid.rxobserver.bean;

public class RXInventoryTag {

    /** Protocol control word, as hex bytes separated by spaces ("30 00"). */
    public String strPC;
    /** The EPC, as hex bytes separated by spaces ("E2 00 00 17"). */
    public String strEPC;
    /** Signal strength in dBm, as text ("-55"). */
    public String strRSSI;
    /** Carrier frequency in MHz, as text ("920.125"). */
    public String strFreq;

    /** Reported once at the end of each inventory round. */
    public static class RXInventoryTagEnd {
        /** The command that started the round (0x89 real-time, 0x8B session/target). */
        public byte cmd;
    }
}
