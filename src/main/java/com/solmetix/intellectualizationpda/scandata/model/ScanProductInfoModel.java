/*
 * Model class that passes its presenter to BaseModle and declares no fields or methods of its own.
 */
package com.solmetix.intellectualizationpda.scandata.model;

import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BasePresenter;

public class ScanProductInfoModel extends BaseModle {
    public ScanProductInfoModel(BasePresenter basePresenter) {
        super(basePresenter);
    }
}
