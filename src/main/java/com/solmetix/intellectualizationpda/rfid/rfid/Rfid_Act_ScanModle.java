/*
 * Model for the scan screen; it adds nothing and passes its presenter on to the BaseModle
 * constructor.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BasePresenter;

public class Rfid_Act_ScanModle extends BaseModle {
    public Rfid_Act_ScanModle(BasePresenter mPresenter) {
        super(mPresenter);
    }
}
