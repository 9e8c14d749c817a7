package com.solmetix.intellectualizationpda.rfid.rfidutils;

/**
 * One tag read by a reader: its EPC, protocol control word, signal strength and frequency, as the
 * reader reported them (the Bluetooth reader gives only the EPC).
 */
public class InventoryBean {
    private String epc;
    private String pc;
    private String rssi;
    private String freq;

    public InventoryBean(String epc, String pc, String rssi, String freq) {
        this.epc = epc;
        this.pc = pc;
        this.rssi = rssi;
        this.freq = freq;
    }

    public String getEpc() {
        return epc;
    }
}
