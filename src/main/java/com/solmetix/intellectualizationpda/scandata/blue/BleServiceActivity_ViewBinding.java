/*
 * Binds the swipe-refresh view of a BleServiceActivity to its swipe field, and clears that field
 * again on unbind.
 */
package com.solmetix.intellectualizationpda.scandata.blue;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

public class BleServiceActivity_ViewBinding implements Unbinder {
    private BleServiceActivity target;

    public BleServiceActivity_ViewBinding(BleServiceActivity target) {
        // This searches from the window's decor view, so the activity's content view must already
        // be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    public BleServiceActivity_ViewBinding(BleServiceActivity target, View source) {
        this.target = target;

        // If R.id.swipe is missing or is not a SwipeRefreshLayout, this fails with a message
        // naming the swipe field.
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BleServiceActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipe = null;
    }
}
