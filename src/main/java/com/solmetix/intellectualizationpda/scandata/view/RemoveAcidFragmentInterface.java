/*
 * Contract between the remove-acid screen and its presenter: the presenter base is bound to View,
 * which receives the level-save, storage-save and rank-lookup results.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;

public interface RemoveAcidFragmentInterface {
    abstract class Presenter extends BasePresenter<View> {
    }

    interface View extends BaseView{
        void saveSuccess();
        void saveRemoveAcidStorageSuccess();

        void productRankSucess(ProductRank productRank);
    }
}
