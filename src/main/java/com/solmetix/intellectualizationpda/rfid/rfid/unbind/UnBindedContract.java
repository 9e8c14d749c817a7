/*
 * Pairs the abstract presenter, typed to this View, with the View callbacks that UnBindedPresenter
 * calls: a loaded page, a single scanned product, a page-load error, and a bind success or
 * failure.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;
import com.solmetix.intellectualizationpda.rfid.bean.ProductInfor;
import com.solmetix.intellectualizationpda.rfid.bean.RfidListBean;

public interface UnBindedContract {
    abstract class Presenter extends BasePresenter<View> {
    }


    interface View extends BaseView {
        void loadProductInforList(RfidListBean bean);
        void loadProductInforByRfid(ProductInfor productInfor);

        void loadProductInforListError();

        void bindToRfidError();

        void bindToRfidSuccess();

    }
}
