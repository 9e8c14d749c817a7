/*
 * Model for this screen that adds nothing to BaseModle beyond handing it the presenter.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BasePresenter;

public class UnBindModle extends BaseModle {
    public UnBindModle(BasePresenter presenter) {
        super(presenter);
    }

}
