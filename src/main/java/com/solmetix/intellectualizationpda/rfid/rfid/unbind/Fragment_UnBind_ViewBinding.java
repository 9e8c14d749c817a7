/*
 * Fills the three view fields of Fragment_UnBind from an inflated layout and sends clicks on
 * bindRfid to its onClick through a debouncing listener. unbind reverses this by clearing the
 * fields and detaching the listener.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.widgets.customswipe.CustomRefreshLayout;

public class Fragment_UnBind_ViewBinding implements Unbinder {
  private Fragment_UnBind target;

  private View bindRfidClickView;

  public Fragment_UnBind_ViewBinding(final Fragment_UnBind target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is absent from the layout, so the fragment's fields
    // are non-null once construction finishes.
    target.refreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'refreshLay'", CustomRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bindRfid, "field 'bindRfid' and method 'onClick'");
    target.bindRfid = Utils.castView(view, R.id.bindRfid, "field 'bindRfid'", TextView.class);
    // Kept so that unbind can detach the click listener.
    bindRfidClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Fragment_UnBind target = this.target;
    // Clearing target before the fields makes a second unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLay = null;
    target.bindRfid = null;
    target.recyclerView = null;

    bindRfidClickView.setOnClickListener(null);
    bindRfidClickView = null;
  }
}
