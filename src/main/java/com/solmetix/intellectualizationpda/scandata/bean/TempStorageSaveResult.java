/*
 * Holds one result record: an RFID number, a numeric result code and a free-text remarks string.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

public class TempStorageSaveResult {

    /**
     * RFIDNo : 12
     * Result : 0
     */
    private String Remarks;
    private String RFIDNo;
    /**
     * A boxed Integer stays null when never set, so callers must check for null before unboxing it
     * to int.
     */
    private Integer Result;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getRFIDNo() {
        return RFIDNo;
    }

    public void setRFIDNo(String RFIDNo) {
        this.RFIDNo = RFIDNo;
    }

    public Integer getResult() {
        return Result;
    }

    public void setResult(Integer result) {
        Result = result;
    }
}
