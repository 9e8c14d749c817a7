/*
 * Pairs the login screen's View and Presenter types; both add nothing to BaseView and
 * BasePresenter.
 */
package com.solmetix.intellectualizationpda.rfid.login;

import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

    }


}
