/*
 * Pairs an RFID number with a factory code and a product code and name, four strings each reached
 * through its own getter and setter.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

public class ProductRank {

    /**
     * FFactoryCode : 100001
     * RFIDNo : 33333
     * FProductCode : 33333
     * FProductName : 非常好
     */

    private String FFactoryCode;
    /**
     * The RFID number is kept as text, so leading zeros and non-digit characters survive
     * unchanged.
     */
    private String RFIDNo;
    /**
     * Code and name are independent strings here, as in ProductLevel, with no check that they
     * belong together.
     */
    private String FProductCode;
    private String FProductName;

    public String getFFactoryCode() {
        return FFactoryCode;
    }

    public void setFFactoryCode(String FFactoryCode) {
        this.FFactoryCode = FFactoryCode;
    }

    public String getRFIDNo() {
        return RFIDNo;
    }

    public void setRFIDNo(String RFIDNo) {
        this.RFIDNo = RFIDNo;
    }

    public String getFProductCode() {
        return FProductCode;
    }

    public void setFProductCode(String FProductCode) {
        this.FProductCode = FProductCode;
    }

    public String getFProductName() {
        return FProductName;
    }

    public void setFProductName(String FProductName) {
        this.FProductName = FProductName;
    }

}
