/*
 * Binds ScanProductInfoActivity's views: it looks up tabLayout and viewpager under the given root
 * and wires the bluetooth and setting buttons to the activity's onClick through debouncing
 * listeners. unbind clears those fields and listeners. A second call to unbind throws
 * IllegalStateException.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;

public class ScanProductInfoActivity_ViewBinding implements Unbinder {
  private ScanProductInfoActivity target;

  /**
   * The two buttons are kept so that unbind can detach their listeners.
   */
  private View view7f090054;

  private View view7f09018a;

  @UiThread
  public ScanProductInfoActivity_ViewBinding(ScanProductInfoActivity target) {
    // With no root given, the lookup searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanProductInfoActivity_ViewBinding(final ScanProductInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bluetooth, "method 'onClick'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanProductInfoActivity target = this.target;
    // target is set to null below, so a second unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;

    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
  }
}
