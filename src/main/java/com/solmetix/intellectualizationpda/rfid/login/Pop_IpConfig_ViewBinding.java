/*
 * Binds the IP-configuration popup's views to the fields of a Pop_IpConfig target and routes taps
 * on three of them to its onClick. The constructor looks up each view by ID in the source view,
 * casts it to the field's type and stores it. For isHttps, cancle and save it also keeps the view
 * and attaches a debounced listener. unbind undoes all of this once, and the target must not use
 * those fields afterwards.
 */
package com.solmetix.intellectualizationpda.rfid.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;

public class Pop_IpConfig_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private Pop_IpConfig target;

  /**
   * These three views are kept only so that unbind can remove the click listeners attached in the
   * constructor.
   */
  private View isHttpsClickView;

  private View cancleClickView;

  private View saveClickView;

  public Pop_IpConfig_ViewBinding(Pop_IpConfig target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.lay_ip = Utils.findRequiredViewAsType(source, R.id.lay_ip, "field 'lay_ip'", LinearLayout.class);
    target.lay_domain = Utils.findRequiredViewAsType(source, R.id.lay_domain, "field 'lay_domain'", LinearLayout.class);
    target.ipAddress = Utils.findRequiredViewAsType(source, R.id.ipAddress, "field 'ipAddress'", AppCompatEditText.class);
    target.ipPort = Utils.findRequiredViewAsType(source, R.id.ipPort, "field 'ipPort'", AppCompatEditText.class);
    // The same view is both the isHttps field and a click source, so it is looked up once with
    // findRequiredView and then cast.
    view = Utils.findRequiredView(source, R.id.isHttps, "field 'isHttps' and method 'onClick'");
    target.isHttps = Utils.castView(view, R.id.isHttps, "field 'isHttps'", TextView.class);
    isHttpsClickView = view;
    // Debounced, so a tap that arrives while an earlier tap is still pending is dropped and a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.domain = Utils.findRequiredViewAsType(source, R.id.domain, "field 'domain'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
    cancleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Pop_IpConfig target = this.target;
    // A second unbind fails here instead of dereferencing the click views, which are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.lay_ip = null;
    target.lay_domain = null;
    target.ipAddress = null;
    target.ipPort = null;
    target.isHttps = null;
    target.domain = null;
    target.cancle = null;
    target.save = null;

    // Each listener captures the target, so clearing it removes the views' references to the
    // popup.
    isHttpsClickView.setOnClickListener(null);
    isHttpsClickView = null;
    cancleClickView.setOnClickListener(null);
    cancleClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
