package com.solmetix.intellectualizationpda.scandata.bean;

/**
 * 产品修整（录入方式）: one option of the temp-storage modify picker, e.g. code 1195001 / 去后段.
 */
public class ProductModify {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
