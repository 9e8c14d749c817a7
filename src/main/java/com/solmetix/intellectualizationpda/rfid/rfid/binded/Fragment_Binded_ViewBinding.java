/*
 * Looks up the fragment's refresh layout and list view in the inflated view, failing if either id
 * is missing or has the wrong type, and clears both fields on unbind.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.binded;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.widgets.customswipe.CustomRefreshLayout;

public class Fragment_Binded_ViewBinding implements Unbinder {
    private Fragment_Binded target;

    public Fragment_Binded_ViewBinding(Fragment_Binded target, View source) {
        this.target = target;

        target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'refreshLay'", CustomRefreshLayout.class);
        target.rec_binded = Utils.findRequiredViewAsType(source, R.id.rec_binded, "field 'rec_binded'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Fragment_Binded target = this.target;
        // target is nulled after the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLay = null;
        target.rec_binded = null;
    }
}
