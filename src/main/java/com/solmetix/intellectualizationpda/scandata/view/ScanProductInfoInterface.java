/*
 * The contract between the scan-product page and its presenter. The Presenter is typed to this
 * View. The View adds four callbacks: one for an RFID read and three for the lists loaded at
 * start. ScanProductInfoActivity implements them.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.solmetix.intellectualizationpda.scandata.bean.ProductLevel;
import com.solmetix.intellectualizationpda.scandata.bean.ProductModify;
import com.solmetix.intellectualizationpda.scandata.bean.TrackNumber;

import java.util.List;

public interface ScanProductInfoInterface {
    abstract class Presenter extends BasePresenter<ScanProductInfoInterface.View> {
    }

    interface View extends BaseView {
        void receiveRfidNumSuccess(InventoryBean data); //RFID获取到产品rfid
        void productLevels(List<ProductLevel> productLevels); // 产品等级
        void trackNums(List<TrackNumber> trackNums);     //排酸轨道号信息
        void productModifyInfos(List<ProductModify> productModifyInfos); //录入方式
    }
}
