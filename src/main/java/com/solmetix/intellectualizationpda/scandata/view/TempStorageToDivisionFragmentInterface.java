/*
 * Contract between the temp-storage-to-division screen and its presenter: Presenter is bound to
 * View, whose three callbacks deliver save success, a product rank and a tag's pig count.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;

public interface TempStorageToDivisionFragmentInterface {
    abstract class Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

        void saveSuccess();

        void productRankSucess(ProductRank productRank);

        void pigNumber(String pigNumber,String rfidNo);
    }

}
