/*
 * Feeds a list of products into a RecyclerView, one row per product showing its code and name,
 * with a mark image that sets the selected row apart. The adapter keeps the caller's list object
 * itself, so changes the owner makes show after a notify call.
 */
package com.solmetix.intellectualizationpda.basket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetix.intellectualizationpda.R;

import java.util.List;

public class BasketProductAdapter extends RecyclerView.Adapter<BasketProductAdapter.ViewHolder> {

    private List<BasketProduct> productList;
    /**
     * Index of the highlighted row. The constructor sets -1, which matches no position, so every
     * row starts unselected; changing the value alone redraws nothing until the rows are bound
     * again.
     */
    public int selectPositon;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView productNameTv;
        ImageView markIv;

        public ViewHolder(View itemView) {
            super(itemView);
            productNameTv = itemView.findViewById(R.id.item_product_name);
            markIv = itemView.findViewById(R.id.item_product_mark);
        }
    }

    public BasketProductAdapter(List<BasketProduct> productList) {
        this.productList = productList;
        selectPositon = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BasketProduct product = productList.get(position);
        // Joins code and name with one space; a null field prints as the text null.
        holder.productNameTv.setText(product.getFProductCode() + " " + product.getFProductName());
        // Both branches set the image because a recycled holder still carries the mark of the row
        // it showed before.
        if (position == selectPositon) {
            holder.markIv.setImageResource(R.mipmap.product_selected);
        } else {
            holder.markIv.setImageResource(R.mipmap.product_normal);
        }
    }


    @Override
    public int getItemCount() {
        return productList.size();
    }
}
