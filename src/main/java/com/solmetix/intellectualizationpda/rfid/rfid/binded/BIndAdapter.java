/*
 * Renders one row per bound RFID tag, showing the tag number, checker and update time above a
 * nested list of the products bound to that tag. The revoke button is registered as a child click,
 * so the list's item-child listener receives taps on it.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.binded;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.rfid.bean.BindedBean;

// 已绑定集合的父级项
class BIndAdapter extends BaseQuickAdapter<BindedBean.ItemBean, BaseViewHolder> {
    public BIndAdapter() {
        super(R.layout.rfid_item_binded);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindedBean.ItemBean itemBean) {
        helper.setText(R.id.rfidnum, itemBean.getNewRfidNo())
            .setText(R.id.checkpeople, itemBean.getCheckPeople())
            .setText(R.id.time, itemBean.getUpdateTime())
            .addOnClickListener(R.id.revocation);

        // Each bind creates a fresh child adapter and layout manager, so a recycled row never
        // keeps the previous tag's product list.
        RecyclerView recChild = helper.getView(R.id.recChild_bind);
        recChild.setLayoutManager(new LinearLayoutManager(mContext));
        BIndChildAdapter bIndChildAdapter = new BIndChildAdapter();
        recChild.setAdapter(bIndChildAdapter);
        bIndChildAdapter.addData(itemBean.getChildList());
    }
}
