/*
 * Login model that adds nothing to BaseModle; it only passes the presenter to the base
 * constructor.
 */
package com.solmetix.intellectualizationpda.rfid.login;

import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BasePresenter;

public class LoginMoudle extends BaseModle {


    public LoginMoudle(BasePresenter presenter) {
        super(presenter);
    }

}
