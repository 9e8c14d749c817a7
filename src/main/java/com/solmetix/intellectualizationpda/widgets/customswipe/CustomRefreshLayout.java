/*
 * Adds nothing to SwipeRefreshLayout. It has only the constructor used by XML inflation, so it is
 * meant to be declared in layouts.
 */
package com.solmetix.intellectualizationpda.widgets.customswipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The lists' pull-to-refresh container.
 */
public class CustomRefreshLayout extends SwipeRefreshLayout {

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
