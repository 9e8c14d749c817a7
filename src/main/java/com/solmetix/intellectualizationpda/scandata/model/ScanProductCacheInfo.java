/*
 * Model class that only hands its presenter to BaseModle and adds no behaviour of its own.
 */
package com.solmetix.intellectualizationpda.scandata.model;

import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BasePresenter;

public class ScanProductCacheInfo extends BaseModle {
    public ScanProductCacheInfo(BasePresenter basePresenter) {
        super(basePresenter);
    }
}
