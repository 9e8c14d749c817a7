/*
 * Connects LoginActivity's fields and click handling to its layout. The constructor looks up each
 * required view by id, assigns it to the activity field and routes clicks on six views to
 * LoginActivity.onClick through debouncing listeners. It keeps those six clickable views so that
 * unbind can remove their listeners. Unbind then clears every field it set, and a second call to
 * unbind throws.
 */
package com.solmetix.intellectualizationpda.rfid.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

/**
 * The fields here hold the target and the clickable views, because unbind needs them after the
 * constructor has finished.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View clearTextView;

  private View checkpwdView;

  private View loginBtnView;

  private View ipConfigView;

  private View recordPwdTxtView;

  private View blueConfigView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's layout can be
   * found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view type makes the Butterknife Utils calls throw at once, and the
   * description string names the field or method involved.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.btnback = Utils.findRequiredViewAsType(source, R.id.btnback, "field 'btnback'", ImageView.class);
    target.idNum = Utils.findRequiredViewAsType(source, R.id.idnum, "field 'idNum'", AppCompatEditText.class);
    // One local is reused for each clickable view in turn; its value is copied into the matching
    // field before it is reassigned.
    View view;
    // Views bound to both a field and onClick are looked up once, then cast for the field, so both
    // bindings share one instance.
    view = Utils.findRequiredView(source, R.id.clear_text, "field 'clear_text' and method 'onClick'");
    target.clear_text = Utils.castView(view, R.id.clear_text, "field 'clear_text'", ImageView.class);
    clearTextView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.checkpwd, "field 'checkpwd' and method 'onClick'");
    target.checkpwd = Utils.castView(view, R.id.checkpwd, "field 'checkpwd'", ImageView.class);
    checkpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.record_pwd, "field 'checkBox'", CheckBox.class);
    // The login button, ipConfig, record_pwd_txt and blueConfig get only a listener and no field,
    // since the activity never reads them as views.
    view = Utils.findRequiredView(source, R.id.loginbtn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ipConfig, "method 'onClick'");
    ipConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_pwd_txt, "method 'onClick'");
    recordPwdTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blueConfig, "method 'onClick'");
    blueConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnback = null;
    target.idNum = null;
    target.clear_text = null;
    target.pwd = null;
    target.checkpwd = null;
    target.checkBox = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity through their listeners.
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    checkpwdView.setOnClickListener(null);
    checkpwdView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    ipConfigView.setOnClickListener(null);
    ipConfigView = null;
    recordPwdTxtView.setOnClickListener(null);
    recordPwdTxtView = null;
    blueConfigView.setOnClickListener(null);
    blueConfigView = null;
  }
}
