/*
 * Callback that receives the view clicked inside a popup, forwarded by its onClick.
 */
package com.solmetix.intellectualizationpda.base.pop;

import android.view.View;

/**
 * 接收Pop中的按键消息
 */
public interface PopViewClick {
    void popViewClicked(View view);
}
