/*
 * Binds the scan screen's tab layout and view pager fields and routes taps on the back view to the
 * activity's onClick. The one-argument constructor binds against the window's decor view. unbind
 * clears the fields and the listener and may run only once.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;

public class RfidScanActivity_ViewBinding implements Unbinder {
  private RfidScanActivity target;

  private View backClickView;

  public RfidScanActivity_ViewBinding(RfidScanActivity target) {
    // The decor view holds the whole window, so every ID in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public RfidScanActivity_ViewBinding(final RfidScanActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backClickView = view;
    // Debounced, so a second tap on back that arrives while the first is still pending is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RfidScanActivity target = this.target;
    // Reaching here means unbind was called again, so it fails rather than touch the cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
