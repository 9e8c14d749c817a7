/*
 * Pairs the scan view, which receives one InventoryBean per read tag, with the base presenter type
 * that both RFID presenters extend.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;

public interface Rfid_Act_ScanContract {

    interface View extends BaseView{
        void receiveRfidNumSuccess(InventoryBean inventoryBean);
    }

    abstract class Presenter extends BasePresenter<View>{
    }
}
