/*
 * Renders one product bound under a tag as its name, a labelled ID and a labelled slaughter batch
 * number.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.binded;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.rfid.bean.ProductInfor;

//已绑定集合的子项
class BIndChildAdapter extends BaseQuickAdapter<ProductInfor, BaseViewHolder> {

    public BIndChildAdapter() {
        super(R.layout.rfid_item_binded_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfor productInfor) {
        // Both ternaries produce the same text as appending the value directly; an empty ID or
        // batch number leaves only its label visible.
        helper.setText(R.id.name, productInfor.getProductName())
                .setText(R.id.idnum, "ID:  " + ((productInfor.getId().isEmpty()) ? "" : productInfor.getId()))
                .setText(R.id.batch, "宰杀批次:  " + ((!productInfor.getSlaughterBatchno().isEmpty()) ? (productInfor.getSlaughterBatchno()) : ""));
    }
}
