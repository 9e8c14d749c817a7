/*
 * Pairs the view callbacks the bound-list presenter reports to (list loaded, list failed, tag
 * unbound) with an abstract presenter type tied to that view.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.binded;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;
import com.solmetix.intellectualizationpda.rfid.bean.BindedBean;

/**
 * description:已绑定的ContractFg
 */
public interface BindedContract {
    interface View extends BaseView {
        void loadBindedInforListSuccess(BindedBean bindedBean);

        void loadBindedInforListError();

        void unBindRfidSuccess();
    }

    abstract class Presenter extends BasePresenter<BindedContract.View> {
    }
}
