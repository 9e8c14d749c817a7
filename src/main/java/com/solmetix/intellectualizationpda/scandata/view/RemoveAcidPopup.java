/*
 * Centred popup that shows a two-column grid of choices through PopListAdapter and reports the
 * last tapped index to its own listener when it is dismissed. The adapter's click callback only
 * records the index and redraws. The choice reaches the owner through onDismiss, with -1 when no
 * row was tapped.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.solmetix.intellectualizationpda.R;

public class RemoveAcidPopup extends CenterPopupView implements PopListAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PopListAdapter mAdapter;
    /**
     * Starts at -1, so no row is highlighted unless setSelectPosition presets one.
     */
    private int selectPosition = -1;
    private OnItemClickListener listener;

    public RemoveAcidPopup(Context context) {
        super(context);
        mAdapter = new PopListAdapter();
        mAdapter.setSelectPosition(selectPosition);
        mAdapter.setOnItemClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initList();
        recyclerView.setAdapter(mAdapter);
    }

    public void showData(String[] dataSet) {
        mAdapter.setmDataset(dataSet);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the popup's and the adapter's selection in step, so the preset row is both highlighted
     * and reported on dismiss.
     */
    public void setSelectPosition(int position){
        selectPosition = position;
        mAdapter.setSelectPosition(position);
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return 600;
    }

    /**
     * The guard stops the view lookup and layout manager setup from repeating if onCreate runs
     * again.
     */
    private void initList() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(R.id.product_level_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_product_level;
    }

    @Override
    public void onClick(int postion) {
        selectPosition = postion;

        // The adapter has already stored the index; the full refresh redraws the borders so that
        // only the tapped row looks selected.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null){
            listener.onClick(selectPosition);
        }
    }

    public interface OnItemClickListener{
        void onClick(int selectedPosition);

    }
}
