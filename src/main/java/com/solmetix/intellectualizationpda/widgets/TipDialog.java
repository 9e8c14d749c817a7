/*
 * A yes/no tip dialog configured through a fluent Builder and shown through the BaseDialog
 * showDialog path. The Builder collects the cancel flags, optional theme, title, message and
 * button labels. build picks the constructor by theme, and the constructor copies every setting
 * into the dialog's own fields. initConfig later applies the cancel flags, and showDialog passes
 * the stored texts and a callback to the base class.
 */
package com.solmetix.intellectualizationpda.widgets;

import android.content.Context;
import android.view.View;

public class TipDialog extends BaseDialog {

    private boolean mCancleAble;
    private boolean mCanceledOnTouchOutside;

    private String mTitle;
    private String mMsg;
    private String mYesName;
    private String mNoName;

    /**
     * Values are copied at construction, so changing the builder afterwards does not affect this
     * dialog.
     */
    public TipDialog(Context context, Builder builder) {
        super(context);
        mCancleAble = builder.cancleAble;
        mCanceledOnTouchOutside = builder.canceledOnTouchOutside;

        mTitle = builder.title;
        mMsg = builder.msg;
        mYesName = builder.yesName;
        mNoName = builder.NoName;
    }

    public TipDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        mCancleAble = builder.cancleAble;
        mCanceledOnTouchOutside = builder.canceledOnTouchOutside;

        mTitle = builder.title;
        mMsg = builder.msg;
        mYesName = builder.yesName;
        mNoName = builder.NoName;
    }

    @Override
    protected int initLayoutId() {
        return 0;
    }

    @Override
    protected void initConfig() {
        // Both flags default to false in the Builder, so unless set, back press and outside taps
        // do not dismiss the dialog.
        setCancelable(mCancleAble);
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }

    @Override
    protected void initView(View view, Context context) {

    }

    /**
     * Returns the result of the base showDialog, using the texts fixed at build time.
     */
    public TipDialog showDialog(DialogCallBack backCall) {
        return super.showDialog(mTitle, mMsg, mYesName, mNoName, backCall);
    }

    public  static class Builder {

        /**
         * Defaults: not cancelable, no theme, and a yes label of 确认. The no label stays null
         * unless set.
         */
        private boolean cancleAble = false;
        private boolean canceledOnTouchOutside = false;
        private int themeResId = 0;
        private String title;
        private String msg;
        private String yesName = "确认";
        private String NoName;

        public Builder cancleAble(boolean cancleAble) {
            this.cancleAble = cancleAble;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder themeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder yesName(String yesName) {
            this.yesName = yesName;
            return this;
        }

        public Builder NoName(String NoName) {
            this.NoName = NoName;
            return this;
        }

        public TipDialog build(Context context){
            // A theme id of 0 means none was set, so the constructor without a theme is used.
            if(themeResId != 0) {
                return new TipDialog(context, themeResId, this);
            }else {
                return new TipDialog(context, this);
            }
        }
    }
}
