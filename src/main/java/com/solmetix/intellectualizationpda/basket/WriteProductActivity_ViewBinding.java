/*
 * Finds the product list RecyclerView by id under the activity's window and fails at once if it is
 * missing or has another type. Unbind sets the field back to null, and a second unbind throws.
 */
package com.solmetix.intellectualizationpda.basket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

public class WriteProductActivity_ViewBinding implements Unbinder {

    private WriteProductActivity target;

    public WriteProductActivity_ViewBinding(WriteProductActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public WriteProductActivity_ViewBinding(WriteProductActivity target, View source) {
        this.target = target;

        target.productListRv = Utils.findRequiredViewAsType(source,R.id.product_list,"field 'productListRv'",RecyclerView.class);
    }

    @Override
    public void unbind() {
        WriteProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productListRv = null;
    }
}
