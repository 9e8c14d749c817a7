/*
 * Holds a track code together with its product code and a quantity, all three stored as strings.
 */
package com.solmetix.intellectualizationpda.scandata.bean;

public class TrackNumber {

    /**
     * FQty : 1000
     * FProductCode : ad
     * FTrackCode : 123456
     */

    private String FQty;
    private String FProductCode;
    private String FTrackCode;

    /**
     * The quantity comes back as stored text; a caller needing a number must parse it, and
     * Integer.parseInt throws on text such as "1,000".
     */
    public String getFQty() {
        return FQty;
    }

    public void setFQty(String FQty) {
        this.FQty = FQty;
    }

    public String getFProductCode() {
        return FProductCode;
    }

    public void setFProductCode(String FProductCode) {
        this.FProductCode = FProductCode;
    }

    public String getFTrackCode() {
        return FTrackCode;
    }

    public void setFTrackCode(String FTrackCode) {
        this.FTrackCode = FTrackCode;
    }
}
