/*
 * Shows the paged, grouped list of bound tags with pull-to-refresh and load-more, and lets the
 * user revoke a binding. currentPage holds the next page to request: onRefresh resets it to 1,
 * each successful load increments it, and load-more requests whatever it currently holds. A
 * confirmed revocation sends the group's RFID numbers to the presenter. On success the list
 * reloads from page 1 and the optional unBindRfidListener is notified.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.binded;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseFragment;
import com.solmetix.intellectualizationpda.rfid.bean.BindedBean;
import com.solmetix.intellectualizationpda.rfid.rfid.unbind.UnBindRfidListener;
import com.solmetix.intellectualizationpda.widgets.DialogCallBack;
import com.solmetix.intellectualizationpda.widgets.TipDialog;
import com.solmetix.intellectualizationpda.widgets.customswipe.CustomRefreshLayout;

/**
 * description:已绑定的Fg
 */
public class Fragment_Binded extends BaseFragment<BindedPresenter> implements BindedContract.View, CustomRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    public UnBindRfidListener unBindRfidListener;
    @BindView(R.id.refreshLay)
    CustomRefreshLayout refreshLay;
    @BindView(R.id.rec_binded)
    RecyclerView rec_binded;
    private BIndAdapter bindAdapter;
    private int currentPage = 1;

    @Override
    protected void initData() {
    }

    @Override
    public int initLayoutId() {
        // The layout must contain refreshLay and rec_binded, because the view binding requires
        // both ids.
        return R.layout.rfid_frag_unbind;
    }

    @Override
    public void initView() {
        rec_binded.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindAdapter = new BIndAdapter();
        rec_binded.setAdapter(bindAdapter);
        bindAdapter.setOnItemChildClickListener(this);
        refreshLay.setOnRefreshListener(this);
        bindAdapter.setOnLoadMoreListener(this, rec_binded);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list reflects changes made while the screen was
        // away.
        onRefresh();
    }

    @Override
    public void loadBindedInforListSuccess(BindedBean bindedBean) {
        refreshLay.setEnabled(true);
        bindAdapter.setEnableLoadMore(true);
        // Page 1 replaces the data, so a refresh drops stale rows; later pages append.
        if (currentPage == 1) {
            bindAdapter.setNewData(bindedBean.getItemLists());
        } else {
            bindAdapter.addData(bindedBean.getItemLists());
        }
        currentPage++;
        refreshLay.setRefreshing(false);
        bindAdapter.loadMoreComplete();
        // currentPage is already incremented at this point. With 3 server pages, loading page 3
        // makes it 4, and 4 > 3 ends load-more. getPages() must not be null here.
        if (currentPage > bindedBean.getPages().intValue()) {
            bindAdapter.loadMoreEnd();
        }
    }

    @Override
    public void loadBindedInforListError() {
        // A response that arrives while the fragment is not visible leaves the views untouched.
        if (!isVisible()) {
            return;
        }
        refreshLay.setRefreshing(false);
        bindAdapter.loadMoreComplete();
    }

    @Override
    public void unBindRfidSuccess() {
        // 成功后更新当前列表，修改未绑定的数据
        onRefresh();
        if (unBindRfidListener != null) {
            unBindRfidListener.notifyUnBindRfidSuccess();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        mPresenter.listBindStripInfo(currentPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // This stops any pull-refresh spinner during load-more. currentPage is not reset, so the
        // next unloaded page is fetched.
        refreshLay.setRefreshing(false);
        mPresenter.listBindStripInfo(currentPage);
    }

    public void setUnBindRfidListener(UnBindRfidListener unBindRfidListener) {
        this.unBindRfidListener = unBindRfidListener;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        new TipDialog.Builder()
                .title("提示")
                .msg("是否撤销本次绑定操作？")
                .yesName("是")
                .NoName("否").build(getActivity()).showDialog(new DialogCallBack() {
            @Override
            public void doselectok() {
                super.doselectok();
                // position is captured when the dialog opens, and the item at that position is
                // read only after the user confirms.
                mPresenter.unbindNewRFID(mPresenter.getRfidNums(bindAdapter.getItem(position)));
            }
        });
    }

}
