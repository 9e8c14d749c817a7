package com.solmetix.intellectualizationpda.scandata.bean;

/**
 * One temp-storage (or temp-storage-to-division) record as the screens build it before saving:
 * the old and new codes (comma-joined when there are two), the chosen modification, the head
 * count and the waste reason.
 */
public class ProductTempStorageInfo {

    private String oldRfid;
    private String newRfid;
    private ProductModify productModify;
    private String number;
    private String reason;

    public String getOldRfid() {
        return oldRfid;
    }

    public void setOldRfid(String oldRfid) {
        this.oldRfid = oldRfid;
    }

    public String getNewRfid() {
        return newRfid;
    }

    public void setNewRfid(String newRfid) {
        this.newRfid = newRfid;
    }

    public ProductModify getProductModify() {
        return productModify;
    }

    public void setProductModify(ProductModify productModify) {
        this.productModify = productModify;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
