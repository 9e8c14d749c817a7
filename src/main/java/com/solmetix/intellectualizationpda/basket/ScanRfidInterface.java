/*
 * Contract between the RFID screen and its presenter: the presenter drives a View that receives
 * the read tag, then either product info or a failure message.
 */
package com.solmetix.intellectualizationpda.basket;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;

public interface ScanRfidInterface {
    abstract class Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

        void basketRfid(String rfid);

        void basketProductInfo(BasketProduct product);

        void basketProductInfoFailed(String msg);
    }
}
