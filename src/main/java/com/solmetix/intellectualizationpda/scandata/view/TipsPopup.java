/*
 * Shows a centred XPopup built from popup_tips. onCreate reads the message and the cancel flag
 * once, so setContent and showCancelBtn must be called before the popup is shown.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solmetix.intellectualizationpda.R;

/**
 * Centred tip with a message, a confirm button and an optional cancel button; either button
 * closes it.
 */
public class TipsPopup extends CenterPopupView {
    /**
     * Defaults to an empty message when setContent is never called.
     */
    private String content = "";
    private boolean showCancel = false;

    public TipsPopup(Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * With the default false, only the confirm button is visible.
     */
    public void showCancelBtn(boolean showCancel) {
        this.showCancel = showCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tips_popup_content)).setText(content);
        View cancel = findViewById(R.id.tips_popup_cancel);
        // GONE also removes the button from the layout, not just from sight.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm does the same as cancel. The popup only closes and gives the caller no result.
        findViewById(R.id.tips_popup_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
