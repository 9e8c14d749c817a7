/*
 * A Toolbar that layout XML can inflate, through the attribute constructor, whose setmTitle
 * forwards the text to setTitle.
 */
package com.solmetix.intellectualizationpda.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar at the top of base_activity.
 */
public class BaseToolBar extends Toolbar {

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmTitle(String title) {
        setTitle(title);
    }
}
