/*
 * A ConstraintLayout that, when fitting system windows, passes on only the bottom inset, so its
 * content reaches the top and side edges while still padding at the bottom.
 */
package com.solmetix.intellectualizationpda.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 沉浸式状态栏layout
 */

public class ConstraintLayoutFitsys extends ConstraintLayout {
    public ConstraintLayoutFitsys(Context context) {
        super(context);
    }

    public ConstraintLayoutFitsys(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayoutFitsys(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // 只保留底部的inset
        insets = new Rect(0, 0, 0, insets.bottom);
        // The caller's Rect is left untouched; a new one goes to the superclass.
        return super.fitSystemWindows(insets);
    }
}
