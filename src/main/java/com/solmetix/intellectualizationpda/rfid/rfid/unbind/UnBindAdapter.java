/*
 * Renders each ProductInfor row: the select_rfid view shows the item's rfidNo and mirrors its
 * select flag, next to the product name, ID and slaughter batch.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.rfid.bean.ProductInfor;

class UnBindAdapter extends BaseQuickAdapter<ProductInfor, BaseViewHolder> {
    public UnBindAdapter() {
        super(R.layout.rfid_item_unbinded);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfor item) {
        TextView textView = helper.getView(R.id.select_rfid);
        // Fragment_UnBind calls notifyItemChanged after each tap, which reruns convert, so the
        // highlight follows the flag.
        textView.setSelected(item.isSelect());
        textView.setText(item.getRfidNo());

        helper.setText(R.id.name, item.getProductName());
        helper.setText(R.id.idnum, "ID:  " +(item.getId().isEmpty()?"":item.getId()));
        helper.setText(R.id.batch, "宰杀批次:  " + (!item.getSlaughterBatchno().isEmpty()? item.getSlaughterBatchno():""));


    }
}
