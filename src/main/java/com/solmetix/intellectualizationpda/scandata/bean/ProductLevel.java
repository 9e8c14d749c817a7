/*
 * Holds a product code and name together with an integer grading flag and a separate level string,
 * all set and read through plain accessors.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

public class ProductLevel {

    /**
     * FProductCode : 4301
     * FProductName : 鲜肉
     */
    private int type;//0代表不是新分级，1代表新分级

    /**
     * Kept as a string apart from type; nothing in this class ties the two values together.
     */
    private String levelNew;
    private String FProductCode;
    private String FProductName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLevelNew() {
        return levelNew;
    }

    public void setLevelNew(String levelNew) {
        this.levelNew = levelNew;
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
