/*
 * Lists products waiting for an RFID binding, page by page, and binds the selected ones to a
 * scanned blank tag. UnBindedPresenter fetches pages and single-product lookups and reports back
 * through the UnBindedContract.View methods here, while the adapter's items hold the selection
 * state. The selected flag of the bindRfid TextView is the scanning mode: while it is set, an EPC
 * passed to receivedRfidNum is bound to every selected product; otherwise that EPC looks up one
 * product and appends it. currentPage is shared by refresh, load-more and the page callback, which
 * advances it.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseConfig;
import com.solmetix.intellectualizationpda.base.BaseFragment;
import com.solmetix.intellectualizationpda.rfid.bean.ProductInfor;
import com.solmetix.intellectualizationpda.rfid.bean.RfidListBean;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.solmetix.intellectualizationpda.widgets.TipDialog;
import com.solmetix.intellectualizationpda.widgets.customswipe.CustomRefreshLayout;

import java.util.List;

public class Fragment_UnBind extends BaseFragment<UnBindedPresenter> implements UnBindedContract.View, CustomRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLay)
    CustomRefreshLayout refreshLay;
    @BindView(R.id.bindRfid)
    TextView bindRfid;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private UnBindAdapter unBindAdapter;
    /**
     * Next page to request. onRefresh resets it to 1 and loadProductInforList advances it after
     * each page, so a value of 1 inside that callback means the data replaces the list.
     */
    private int currentPage = 1;
    /**
     * Optional; when null, the notification after a successful bind is simply skipped.
     */
    public BindRfidListener bindRfidListener;


    @Override
    public int initLayoutId() {
        return R.layout.rfid_frag_unbinded;
    }

    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder().tipType(2).build(null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        setadapter();
        refreshLay.setOnRefreshListener(this);
        unBindAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void setadapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        unBindAdapter = new UnBindAdapter();
        recyclerView.setAdapter(unBindAdapter);
        // Tapping a row flips its selection and redraws it. The label is refreshed and scanning
        // mode is dropped unless the fragment is already scanning with at least one product still
        // selected, so scanning mode never outlives the last selection.
        unBindAdapter.setOnItemClickListener((adapter, view, position) -> {
            unBindAdapter.getItem(position).setSelect(!unBindAdapter.getItem(position).isSelect());
            unBindAdapter.notifyItemChanged(position);
            int selectProductCount = getSelectProductCount();
            if (!bindRfid.isSelected() || selectProductCount == 0)
                setRfidBtnUnBindStatues();
        });
    }

    /**
     * Toggles scanning mode on a button click. Leaving it restores the idle label, with the count
     * in parentheses when, say, two products are selected. Entering it needs a non-empty list and
     * at least one selection; otherwise a toast is shown and the state is unchanged.
     */
    private void setRfidBtnBindStatues() {
        int selectProductCount = getSelectProductCount();
        if (bindRfid.isSelected()) {
            bindRfid.setSelected(false);
            if (selectProductCount == 0) {
                bindRfid.setText("绑定空白RFID");
            } else
                bindRfid.setText("绑定空白RFID(" + selectProductCount + ")");
        } else {
            if (unBindAdapter.getData() == null || unBindAdapter.getData().size() == 0) {
                ToastUtils.showShort("没有待绑定的产品");
                return;
            }
            if (getSelectProductCount() == 0) {
                ToastUtils.showShort("请选择要绑定的产品");
                return;
            }
            bindRfid.setText("请扫描空白RFID");
            bindRfid.setSelected(true);
        }
    }

    /**
     * Returns to idle: clears the selected flag and shows the plain label, or the label with the
     * selection count appended when the count is above zero.
     */
    private void setRfidBtnUnBindStatues() {
        int selectProductCount = getSelectProductCount();
        if (selectProductCount == 0) {
            bindRfid.setText("绑定空白RFID");
        } else {
            bindRfid.setText("绑定空白RFID(" + selectProductCount + ")");
        }
        bindRfid.setSelected(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        mPresenter.listNeedBindStripInfo(currentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops the pull-to-refresh indicator so it does not spin alongside the load-more footer;
        // currentPage was already advanced by the previous load.
        refreshLay.setRefreshing(false);
        mPresenter.listNeedBindStripInfo(currentPage);
    }

    @Override
    public void loadProductInforList(RfidListBean bean) {
        refreshLay.setEnabled(true);
        unBindAdapter.setEnableLoadMore(true);
        // A page-1 result replaces the list; later pages are appended.
        if (currentPage == 1) {
            unBindAdapter.setNewData(bean.getRecords());
        } else {
            unBindAdapter.addData(bean.getRecords());
        }
        currentPage++;
        refreshLay.setRefreshing(false);
        unBindAdapter.loadMoreComplete();
        // Ends paging once every page is loaded: with 3 pages, loading page 3 makes currentPage 4,
        // which exceeds 3.
        if (currentPage > bean.getPages())
            unBindAdapter.loadMoreEnd();
        // Every page load resets scanning mode and refreshes the count in the label.
        setRfidBtnUnBindStatues();
    }

    @Override
    public void loadProductInforByRfid(ProductInfor productInfor) {
        // Appends the product found for a scanned tag without checking for duplicates, so scanning
        // the same tag twice adds it twice.
        unBindAdapter.addData(productInfor);
    }

    //收到扫描的RFID
    public void receivedRfidNum(InventoryBean data) {
        // The dialog showing the EPC closes itself after three seconds, and the request below
        // starts right away without waiting for it.
        showRfiDNumTipDialog(data.getEpc());
        //判断进行中－绑定;待取消－添加
        if (bindRfid.isSelected())
            mPresenter.bindOrUnbindNewRFID(data.getEpc(), getRfidNums());
        else
            mPresenter.scanProductInfoRFI(data.getEpc());
    }


    @OnClick(R.id.bindRfid)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.bindRfid) {
            setRfidBtnBindStatues();//未被选中时 点击不开始绑定 只进行绑定前置连接
        }
    }

    /**
     * Handler on the looper of the thread that creates the fragment. It handles no messages of its
     * own and only runs the delayed dialog dismissals.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void showRfiDNumTipDialog(String rfidNo) {
        TipDialog dialog = new TipDialog.Builder().title("芯片识别码").msg(rfidNo).yesName("确认").build(getActivity());
        dialog.showDialog(null);
        // Pending dismissals are cancelled in onDestroyView.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued dismissals so none runs after the view is destroyed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Counts the adapter items whose select flag is set; returns 0 for a null or empty list.
     */
    private int getSelectProductCount() {
        int count = 0;
        List<ProductInfor> data = unBindAdapter.getData();
        if (data == null || data.size() == 0) {
            return count;
        }
        for (ProductInfor bean : data) {
            if (bean.isSelect())
                count++;
        }
        return count;
    }

    /**
     * Joins the rfidNo of each selected item with commas and drops the trailing comma, so selected
     * "a" and "b" give "a,b". It is called only in scanning mode, where at least one item is
     * selected. An empty list returns null.
     */
    private String getRfidNums() {

        List<ProductInfor> data = unBindAdapter.getData();
        if (data == null || data.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (ProductInfor bean : data) {
            if (bean.isSelect())
                builder.append(bean.getRfidNo()).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    public void bindToRfidError() {
        // A failed bind leaves scanning mode but keeps the current selections.
        setRfidBtnUnBindStatues();
    }

    @Override
    public void loadProductInforListError() {
        // Skips the view calls when the fragment is not visible.
        if (isVisible()) {
            refreshLay.setRefreshing(false);
            unBindAdapter.loadMoreComplete();
        }
    }

    @Override
    public void bindToRfidSuccess() {
        // Reloads from page 1, which also resets scanning mode, then notifies the listener if one
        // is set.
        onRefresh();
        if (bindRfidListener != null)
            bindRfidListener.notifyBindNewRfidSuccess();
    }

    public void setBindRfidListener(BindRfidListener bindRfidListener) {
        this.bindRfidListener = bindRfidListener;
    }
}
