/*
 * Renders a string array as radio-button rows in a RecyclerView, giving the one row whose index
 * equals selectPosition a different border drawable and a checked button. Tapping either a row's
 * background or its button stores that index and reports it through OnItemClickListener. The
 * adapter does not refresh itself after a tap, so the owner calls notifyDataSetChanged to move the
 * highlight. The dataset is swapped in with setmDataset, and a selection can be preset with
 * setSelectPosition before binding.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetix.intellectualizationpda.R;

public class PopListAdapter extends RecyclerView.Adapter<PopListAdapter.MyViewHolder> {
    private String[] mDataset;
    private OnItemClickListener listener;
    /**
     * Index of the highlighted row; the int default of 0 highlights the first row unless a caller
     * sets another value, and -1 highlights none.
     */
    private int selectPosition;

    public PopListAdapter(String[] myDataset) {
        mDataset = myDataset;
    }

    public PopListAdapter() {
    }

    public void setmDataset(String[] myDataset) {
        mDataset = myDataset;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        public View popListItemView;
        public LinearLayout popBg;
        public RadioButton radioButton;

        public MyViewHolder(View v) {
            super(v);
            popListItemView = v;
            popBg = popListItemView.findViewById(R.id.pop_list_item_bg);
            radioButton = popListItemView.findViewById(R.id.pop_list_item);
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pop_list_item, parent, false);
        return new MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (position == selectPosition) {
            // Both branches set the border and the check state because a recycled holder keeps the
            // look of the row it last showed.
            setSelectBorder(holder.popBg);
            holder.radioButton.setChecked(true);
        } else {
            setNormalBorder(holder.popBg);
            holder.radioButton.setChecked(false);
        }
        holder.radioButton.setText(mDataset[position]);

        holder.popBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes only when a listener is registered; without one, a tap
                // neither moves selectPosition nor reports anything.
                if (listener != null) {
                    selectPosition = position;
                    listener.onClick(position);
                }
            }
        });
        // The radio button handles its own clicks, so it needs the same handler as the row
        // background for taps on it to count.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    selectPosition = position;
                    listener.onClick(position);
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.length;
    }

    public interface OnItemClickListener {
        void onClick(int postion);
    }

    /**
     * Applies the unselected border; setNormalBorder and setSelectBorder differ only in the
     * drawable they load.
     */
    private void setNormalBorder(LinearLayout linearLayout){
        linearLayout.setBackground(linearLayout.getResources().getDrawable(R.drawable.radio_normal_border));
    }

    private void setSelectBorder(LinearLayout linearLayout){
        linearLayout.setBackground(linearLayout.getResources().getDrawable(R.drawable.radio_select_border));
    }
}
