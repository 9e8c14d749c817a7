/*
 * Holds one product record's data in plain fields. Every value except the selection flag is a
 * String, read and written through matching getters and setters.
 */
package com.solmetix.intellectualizationpda.rfid.bean;

/**
 * No constructor is declared, so every field starts as null, or false for select, until a setter
 * fills it.
 */
public class ProductInfor {

    /**
     * Numeric-looking values such as weight, leanMeatPercentage and fatThickness are kept as text.
     * Any parsing or number formatting is left to the code that reads them.
     */
    private String id;
    private String gradeId;
    private String productCode;
    private String productName;
    private String rfidNo;
    private String leanMeatPercentage;
    private String weight;
    private String fatThickness;
    private String slaughterBatchno;
    /**
     * A second tag number kept beside rfidNo. The two are independent, and setting one never
     * changes the other.
     */
    private String newRfidNo;
    private String stripinfoStatus;
    private String updateTime;
    private String checkPeople;
    private String createTime;

    /**
     * The only boolean field. It is a per-item checked state, separate from the record data, and
     * starts false for each new instance.
     */
    private boolean select;

    /**
     * Accessors store and return values as given, with no trimming, validation or null check.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRfidNo() {
        return rfidNo;
    }

    public void setRfidNo(String rfidNo) {
        this.rfidNo = rfidNo;
    }

    public String getLeanMeatPercentage() {
        return leanMeatPercentage;
    }

    public void setLeanMeatPercentage(String leanMeatPercentage) {
        this.leanMeatPercentage = leanMeatPercentage;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getFatThickness() {
        return fatThickness;
    }

    public void setFatThickness(String fatThickness) {
        this.fatThickness = fatThickness;
    }

    public String getSlaughterBatchno() {
        return slaughterBatchno;
    }

    public void setSlaughterBatchno(String slaughterBatchno) {
        this.slaughterBatchno = slaughterBatchno;
    }

    public String getNewRfidNo() {
        return newRfidNo;
    }

    public void setNewRfidNo(String newRfidNo) {
        this.newRfidNo = newRfidNo;
    }

    public String getStripinfoStatus() {
        return stripinfoStatus;
    }

    public void setStripinfoStatus(String stripinfoStatus) {
        this.stripinfoStatus = stripinfoStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCheckPeople() {
        return checkPeople;
    }

    public void setCheckPeople(String checkPeople) {
        this.checkPeople = checkPeople;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Follows the JavaBeans "is" form for a boolean, so property-based tools see this as the
     * "select" property.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
