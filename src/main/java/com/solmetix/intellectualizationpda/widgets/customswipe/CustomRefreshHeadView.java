/*
 * Header view for the custom pull-to-refresh widget. It inflates a layout holding a text label and
 * a progress bar, starts with the progress bar hidden, and forces its own height to 50dp whatever
 * its parent asks. Callers update the label and show or hide the spinner as the refresh state
 * changes.
 */
package com.solmetix.intellectualizationpda.widgets.customswipe;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmetix.intellectualizationpda.R;

public class CustomRefreshHeadView extends LinearLayout {
    public TextView textView;
    private ProgressBar progressBar;
    public int headViewHeight;

    /**
     * Package-private, so only classes in customswipe can create the header.
     */
    CustomRefreshHeadView(Context context) {
        super(context);
        View view = View.inflate(getContext(), R.layout.view_super_easy_refresh_head, null);
        textView = view.findViewById(R.id.super_easy_refresh_text_view);
        progressBar = view.findViewById(R.id.loadingProgress);
        addView(view);
        hideProgress();

        // Converts 50dp to pixels; at density 2.0 this is 100px.
        headViewHeight = (int) (50 * getResources().getDisplayMetrics().density);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an exact headViewHeight, while the width spec
        // passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headViewHeight, MeasureSpec.EXACTLY));
    }

    /**
     * 设置更新显示文本内容。
     */
    public void setRefreshText(String text) {
        textView.setText(text);
    }

    public void hideProgress() {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        progressBar.setVisibility(GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }
}
