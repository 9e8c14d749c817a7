package com.solmetix.intellectualizationpda.rfid.bean;

import java.util.List;

/**
 * One page of the bound list, grouped by new RFID: the page's numbers and one item per new RFID
 * with the products bound to it.
 */
public class BindedBean {
    private Integer total;
    private Integer size;
    private Integer current;
    private Integer pages;
    private List<ItemBean> itemLists;

    public BindedBean(Integer total, Integer size, Integer current, Integer pages) {
        this.total = total;
        this.size = size;
        this.current = current;
        this.pages = pages;
    }

    public Integer getPages() {
        return pages;
    }

    public List<ItemBean> getItemLists() {
        return itemLists;
    }

    public void setItemLists(List<ItemBean> itemLists) {
        this.itemLists = itemLists;
    }

    /**
     * One new RFID: who bound it, when, and its products.
     */
    public static class ItemBean {
        private String newRfidNo;
        private String checkPeople;
        private String updateTime;
        private List<ProductInfor> childList;

        public String getNewRfidNo() {
            return newRfidNo;
        }

        public void setNewRfidNo(String newRfidNo) {
            this.newRfidNo = newRfidNo;
        }

        public String getCheckPeople() {
            return checkPeople;
        }

        public void setCheckPeople(String checkPeople) {
            this.checkPeople = checkPeople;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public List<ProductInfor> getChildList() {
            return childList;
        }

        public void setChildList(List<ProductInfor> childList) {
            this.childList = childList;
        }
    }
}
