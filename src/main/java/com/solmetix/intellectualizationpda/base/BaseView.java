package com.solmetix.intellectualizationpda.base;

/**
 * What every screen (BaseActivity, BaseFragment) offers its presenter.
 */
public interface BaseView {

    void showDialogProgress(String msg, int type);

    void showDialogProgress(String msg);

    void disDialogProgress();

    void error(String errorMsg);

    void setParentViewInVisible();

    void showErrorLayout(String msg);

    void hideErrorLayout();
}
