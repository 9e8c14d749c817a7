/*
 * Settings for the base activity and fragment shells, collected by the nested Builder and copied
 * into a BaseConfig when build is called. Constructing a BaseConfig with an activity also styles
 * that activity's status bar at once. Only mTipType changes after construction: the loading calls
 * set it when showing and reset it to 2 after hiding.
 */
package com.solmetix.intellectualizationpda.base;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseConfig {

    private boolean mIfToolBar;
    private int mToolBarColor;
    private boolean mUseBaseLoading;
    private boolean mUseDarkStatuesBar;
    private int mStatuesBarColor;
    /**
     * When true, onBackPressed in BaseActivity needs two presses within 2000 ms to exit the app.
     */
    private boolean mIfHome;
    private boolean mFitSystemWindow;
    /**
     * Loading layer style read by showDialogProgress: 1 is white, 2 is transparent, 3 is
     * transparent with a tip box.
     */
    private int mTipType;


    public int getmTipType() {
        return mTipType;
    }

    public void setmTipType(int mTipType) {
        this.mTipType = mTipType;
    }

    public boolean ismIfToolBar() {
        return mIfToolBar;
    }


    public int getmToolBarColor() {
        return mToolBarColor;
    }


    public boolean ismUseBaseLoading() {
        return mUseBaseLoading;
    }

    public boolean ismUseDarkStatuesBar() {
        return mUseDarkStatuesBar;
    }

    public int getmStatuesBarColor() {
        return mStatuesBarColor;
    }

    public boolean ismIfHome() {
        return mIfHome;
    }


    public boolean ismFitSystemWindow() {
        return mFitSystemWindow;
    }

    public static class Builder {

        /**
         * Builder defaults: toolbar shown, base loading on, content fits system windows, dark
         * status bar icons, transparent color resources, not a home screen, tip type 1.
         */
        private boolean fitSystemWindow = true;
        private boolean ifToolBar = true;
        private int toolBarColor = android.R.color.transparent;
        private boolean useBaseLoading = true;
        /**
         * Colors are resource ids, which are passed to Resources.getColor when the status bar is
         * styled.
         */
        private int statuesBarColor = android.R.color.transparent;
        private boolean useDarkStatuesBar = true;
        private boolean isHome = false;
        private int tipType = 1;

        public Builder ifToolBar(boolean ifToolBar) {
            this.ifToolBar = ifToolBar;
            return this;
        }

        public Builder toolBarColor(int toolBarColor) {
            this.toolBarColor = toolBarColor;
            return this;
        }

        public Builder useBaseLoading(boolean useBaseLoading) {
            this.useBaseLoading = useBaseLoading;
            return this;
        }

        public Builder statuesBarColor(int statuesBarColor) {
            this.statuesBarColor = statuesBarColor;
            return this;
        }

        public Builder useDarkStatuesBar(boolean useDarkStatuesBar) {
            this.useDarkStatuesBar = useDarkStatuesBar;
            return this;
        }

        public Builder fitSystemWindow(boolean fitSystemWindow) {
            this.fitSystemWindow = fitSystemWindow;
            return this;
        }

        public Builder isHome(boolean isHome) {
            this.isHome = isHome;
            return this;
        }


        public Builder tipType(int tipType) {
            this.tipType = tipType;
            return this;
        }

        /**
         * A null activity, as BaseFragment passes, builds the config without touching any status
         * bar.
         */
        public BaseConfig build(BaseActivity basecontext) {
            return new BaseConfig(this, basecontext);
        }
    }

    public BaseConfig(Builder builder, BaseActivity basecontext) {
        this.mIfToolBar = builder.ifToolBar;
        this.mToolBarColor = builder.toolBarColor;
        this.mUseBaseLoading = builder.useBaseLoading;
        this.mStatuesBarColor = builder.statuesBarColor;
        this.mUseDarkStatuesBar = builder.useDarkStatuesBar;
        this.mIfHome = builder.isHome;
        this.mFitSystemWindow = builder.fitSystemWindow;
        this.mTipType = builder.tipType;

        if (basecontext != null && basecontext instanceof BaseActivity) {
            setStatuesBar(basecontext);
        }
    }


    /**
     * From API 21 the navigation bar is made translucent and the status bar gets the configured
     * color. On API 19 and 20, where the status bar color cannot be set, both bars are made
     * translucent instead. Below API 19 nothing changes.
     */
    public  void setStatuesBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentNavigation =
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                // OR-ing the flag keeps the window flags that are already set.
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
                window.setStatusBarColor(activity.getResources().getColor(mStatuesBarColor));
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus =
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                int flagTranslucentNavigation = WindowManager.LayoutParams
                        .FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentStatus;
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
            }

            if (mUseDarkStatuesBar) {
                setDarkStatues(activity);

            }
        }


    }


    /**
     * Acts only on API 23 and above, where LIGHT_STATUS_BAR draws dark icons and LAYOUT_FULLSCREEN
     * lets content extend under the status bar. setSystemUiVisibility replaces all earlier system
     * UI flags of the decor view.
     */
    public void setDarkStatues(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().
                        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        }
    }
}
