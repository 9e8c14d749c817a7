/*
 * Connects RemoveAcidFragment's fields and click handler to views in its inflated layout, and
 * later disconnects them. The constructor looks up each required view, assigns the three TextView
 * fields, and routes clicks on five views to the fragment's onClick(View). It keeps each clickable
 * view so that unbind can remove its listener. unbind clears the fragment's fields and the
 * listeners, and may run only once.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

public class RemoveAcidFragment_ViewBinding implements Unbinder {
  private RemoveAcidFragment target;

  private View levelClickView;
  private View trackNumClickView;
  private View showProductLevelView;
  private View showTrackNumView;
  private View removeAcidSaveView;

  public RemoveAcidFragment_ViewBinding(final RemoveAcidFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.level, "field 'levelTextView' and method 'onClick'");
    target.levelTextView = Utils.castView(view, R.id.level, "field 'levelTextView'", TextView.class);
    levelClickView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to the
    // fragment's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.track_num, "field 'trackNumTextView' and method 'onClick'");
    target.trackNumTextView = Utils.castView(view, R.id.track_num, "field 'trackNumTextView'", TextView.class);
    trackNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RFID text view only displays values, so it gets a field but no click listener.
    target.rfidTextView = Utils.findRequiredViewAsType(source, R.id.idnum, "field 'rfidTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_product_level, "method 'onClick'");
    showProductLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_track_num, "method 'onClick'");
    showTrackNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_acid_save, "method 'onClick'");
    removeAcidSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoveAcidFragment target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTextView = null;
    target.trackNumTextView = null;
    target.rfidTextView = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    levelClickView.setOnClickListener(null);
    levelClickView = null;
    trackNumClickView.setOnClickListener(null);
    trackNumClickView = null;
    showProductLevelView.setOnClickListener(null);
    showProductLevelView = null;
    showTrackNumView.setOnClickListener(null);
    showTrackNumView = null;
    removeAcidSaveView.setOnClickListener(null);
    removeAcidSaveView = null;
  }
}
