/*
 * Links one scanned RFID string to a ProductLevel and a track id; the level is held by reference,
 * so edits made through getProductLevel show in this object too.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

public class ProductRfidInfo {

    private String rfid;
    private ProductLevel productLevel;
    private String trackId;

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public ProductLevel getProductLevel() {
        return productLevel;
    }

    public void setProductLevel(ProductLevel productLevel) {
        this.productLevel = productLevel;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
