/*
 * Defines the contract between a temporary-storage fragment and its presenter. The view receives a
 * save confirmation, a ProductRank and a number string, and the presenter adds nothing to
 * BasePresenter.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;

public interface TempStorageFragmentInterface {

    interface View extends BaseView {

        void saveSuccess();

        void productRankSucess(ProductRank productRank);

        void pigNumber(String num);
    }

    abstract class Presenter extends BasePresenter<TempStorageFragmentInterface.View> {

    }
}
