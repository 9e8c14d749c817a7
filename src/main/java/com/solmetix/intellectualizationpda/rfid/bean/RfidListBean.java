package com.solmetix.intellectualizationpda.rfid.bean;

import java.util.List;

/**
 * One page of products as the server sends it: the records, the total count, the page size, the
 * page number and the number of pages.
 */
public class RfidListBean {
    private Integer total;
    private Integer size;
    private Integer current;
    private Integer pages;
    private List<ProductInfor> records;

    public Integer getTotal() {
        return total;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getCurrent() {
        return current;
    }

    public Integer getPages() {
        return pages;
    }

    public List<ProductInfor> getRecords() {
        return records;
    }
}
