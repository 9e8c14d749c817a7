/*
 * Plain data holder for one product's code and name, read and written through getters and setters;
 * both start null.
 */
package com.solmetix.intellectualizationpda.basket;

public class BasketProduct {

    private String FProductName;
    private String FProductCode;

    public String getFProductName() {
        return FProductName;
    }

    public void setFProductName(String FProductName) {
        this.FProductName = FProductName;
    }

    public String getFProductCode() {
        return FProductCode;
    }

    public void setFProductCode(String FProductCode) {
        this.FProductCode = FProductCode;
    }

}
