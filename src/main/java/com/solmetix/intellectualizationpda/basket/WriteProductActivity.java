/*
 * Screen for listing basket products in a RecyclerView, set up directly in onCreate with a linear
 * layout and an adapter over a list that starts empty. The adapter shares this activity's list
 * object, so rows appear only once that list is filled and the adapter is notified.
 */
package com.solmetix.intellectualizationpda.basket;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WriteProductActivity extends BaseActivity<WriteProductPresenter>
        implements View.OnClickListener, WriteProductInterface.View{

    @BindView(R.id.product_list)
    RecyclerView productListRv;

    /**
     * Passed to the adapter as the same object, so the adapter reads whatever this list holds when
     * it binds rows.
     */
    private List<BasketProduct> basketProductList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_product);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        productListRv.setLayoutManager(layoutManager);
        BasketProductAdapter adapter = new BasketProductAdapter(basketProductList);
        productListRv.setAdapter(adapter);
    }

    @Override
    public int initLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void productList(List<BasketProduct> productList) {

    }

    @Override
    public void writeProductSuccess() {

    }

    @Override
    public void writeProductFailed(String msg) {

    }
}
