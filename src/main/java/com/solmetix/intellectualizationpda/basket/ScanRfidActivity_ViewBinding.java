/*
 * Looks up the RFID screen's four text views by id and assigns them to its fields, failing at once
 * if any is missing or is not a TextView. Unbind sets them back to null.
 */
package com.solmetix.intellectualizationpda.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

public class ScanRfidActivity_ViewBinding implements Unbinder {
    private ScanRfidActivity target;

    /**
     * Uses the window's decor view as the root, so ids are found anywhere in the activity's
     * layout.
     */
    public ScanRfidActivity_ViewBinding(ScanRfidActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public ScanRfidActivity_ViewBinding(ScanRfidActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the error message raised when the view is missing
        // or has the wrong type.
        target.scanRfidBtn = Utils.findRequiredViewAsType(source,R.id.scan_rfid_btn,"field 'scanRfidBtn'",TextView.class);
        target.rfidTv = Utils.findRequiredViewAsType(source,R.id.scan_rfid_tv,"field 'rfidTv'",TextView.class);
        target.productCodeTv = Utils.findRequiredViewAsType(source,R.id.rfid_product_code_tv,"field 'productCodeTv'",TextView.class);
        target.productNameTv = Utils.findRequiredViewAsType(source,R.id.rfid_product_name_tv,"field 'productNameTv'",TextView.class);
    }


    @Override
    public void unbind() {
        ScanRfidActivity target = this.target;
        // A second unbind throws rather than repeating, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanRfidBtn = null;
        target.rfidTv = null;
        target.productCodeTv = null;
        target.productNameTv = null;
    }
}
