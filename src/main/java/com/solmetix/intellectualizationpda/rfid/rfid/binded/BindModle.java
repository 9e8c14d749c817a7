/*
 * Model for the bound-list screen that adds nothing to BaseModle beyond passing the presenter to
 * its constructor.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.binded;

import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BasePresenter;

/**
 * description:已绑定的Modle
 */
public class BindModle extends BaseModle {
    public BindModle(BasePresenter basePresenter) {
        super(basePresenter);
    }
}
