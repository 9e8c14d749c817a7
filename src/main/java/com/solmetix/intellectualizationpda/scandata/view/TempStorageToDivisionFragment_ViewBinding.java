/*
 * Connects TempStorageToDivisionFragment's layout to its fields when constructed with the fragment
 * and its root view, and undoes that in unbind. Nine views get a debouncing listener that calls
 * target.onClick with the clicked view: eight slot views, a radio button and a background row for
 * each of four slots, plus save. The fragment tells them apart by id. Seven more views are only
 * looked up and assigned. unbind may run only once: it nulls the fragment's fields, removes every
 * listener and drops its own references.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

/**
 * Binds TempStorageToDivisionFragment's views and routes the clicks of its four slots (radio and
 * background each) and of save to the fragment's onClick. Each clickable view is kept so unbind
 * can detach its listener.
 */
public class TempStorageToDivisionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private TempStorageToDivisionFragment target;

  /**
   * Each ClickView field keeps the exact view that was given a listener, so unbind can clear it
   * after the fragment's fields are already null.
   */
  private View merichrismasRfidTypeRadioBgClickView;
  private View merichrismasTypeRadioClickView;
  private View rfidTypeRadioBgClickView;
  private View rfidTypeRadioClickView;
  private View merichrismasRfidTypeRadioBg2ClickView;
  private View merichrismasTypeRadio2ClickView;
  private View rfidTypeRadioBg2ClickView;
  private View rfidTypeRadio2ClickView;
  private View saveClickView;

  /**
   * Every listed id must exist under source: findRequiredView throws when one is missing, and the
   * quoted description names the field or method in the message.
   */
  public TempStorageToDivisionFragment_ViewBinding(final TempStorageToDivisionFragment target, View source) {
    this.target = target;

    View view;
    // The view is cast to LinearLayout, and castView throws if the layout uses another type for
    // this id.
    view = Utils.findRequiredView(source, R.id.temp_storage_division_merichrismas_type_radio_bg, "field 'merichrismasRfidTypeRadioBg' and method 'onClick'");
    target.merichrismasRfidTypeRadioBg = Utils.castView(view, R.id.temp_storage_division_merichrismas_type_radio_bg, "field 'merichrismasRfidTypeRadioBg'", LinearLayout.class);
    merichrismasRfidTypeRadioBgClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every slot view and save share this handler, and the fragment must branch on p0's id.
        target.onClick(p0);
      }
    });
    // The radio button gets its own listener as well, so a tap on either the button or its
    // background row reaches onClick.
    view = Utils.findRequiredView(source, R.id.temp_storage_division_merichrismas_type_radio, "field 'merichrismasTypeRadio' and method 'onClick'");
    target.merichrismasTypeRadio = Utils.castView(view, R.id.temp_storage_division_merichrismas_type_radio, "field 'merichrismasTypeRadio'", RadioButton.class);
    merichrismasTypeRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rfid background row of the first pair follows the same steps.
    view = Utils.findRequiredView(source, R.id.temp_storage_division_rfid_type_radio_bg, "field 'rfidTypeRadioBg' and method 'onClick'");
    target.rfidTypeRadioBg = Utils.castView(view, R.id.temp_storage_division_rfid_type_radio_bg, "field 'rfidTypeRadioBg'", LinearLayout.class);
    rfidTypeRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_division_rfid_type_radio, "field 'rfidTypeRadio' and method 'onClick'");
    target.rfidTypeRadio = Utils.castView(view, R.id.temp_storage_division_rfid_type_radio, "field 'rfidTypeRadio'", RadioButton.class);
    rfidTypeRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second pair of slots, whose ids end in _2, repeats the pattern with its own fields.
    view = Utils.findRequiredView(source, R.id.temp_storage_division_merichrismas_type_radio_bg_2, "field 'merichrismasRfidTypeRadioBg2' and method 'onClick'");
    target.merichrismasRfidTypeRadioBg2 = Utils.castView(view, R.id.temp_storage_division_merichrismas_type_radio_bg_2, "field 'merichrismasRfidTypeRadioBg2'", LinearLayout.class);
    merichrismasRfidTypeRadioBg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_division_merichrismas_type_radio_2, "field 'merichrismasTypeRadio2' and method 'onClick'");
    target.merichrismasTypeRadio2 = Utils.castView(view, R.id.temp_storage_division_merichrismas_type_radio_2, "field 'merichrismasTypeRadio2'", RadioButton.class);
    merichrismasTypeRadio2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_division_rfid_type_radio_bg_2, "field 'rfidTypeRadioBg2' and method 'onClick'");
    target.rfidTypeRadioBg2 = Utils.castView(view, R.id.temp_storage_division_rfid_type_radio_bg_2, "field 'rfidTypeRadioBg2'", LinearLayout.class);
    rfidTypeRadioBg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_division_rfid_type_radio_2, "field 'rfidTypeRadio2' and method 'onClick'");
    target.rfidTypeRadio2 = Utils.castView(view, R.id.temp_storage_division_rfid_type_radio_2, "field 'rfidTypeRadio2'", RadioButton.class);
    rfidTypeRadio2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are display only: each is found, cast and assigned without a
    // listener, and a wrong type or a missing id throws.
    target.tempStorageChrismasRfid = Utils.findRequiredViewAsType(source, R.id.temp_storage_division_marychrismes_rfid, "field 'tempStorageChrismasRfid'", LinearLayout.class);
    target.tempStorageChristmasTextView = Utils.findRequiredViewAsType(source, R.id.temp_storage_division_marychrismes_idnum, "field 'tempStorageChristmasTextView'", TextView.class);
    target.tempStorageRfidTextView = Utils.findRequiredViewAsType(source, R.id.temp_storage_division_idnum, "field 'tempStorageRfidTextView'", TextView.class);
    target.tempStorageChristmasTextView2 = Utils.findRequiredViewAsType(source, R.id.temp_storage_division_marychrismes_idnum_2, "field 'tempStorageChristmasTextView2'", TextView.class);
    target.tempStorageRfidTextView2 = Utils.findRequiredViewAsType(source, R.id.temp_storage_division_idnum_2, "field 'tempStorageRfidTextView2'", TextView.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.temp_storage_division_rfid_product_name_value, "field 'productNameTv'", TextView.class);
    target.anotherProductNameTv = Utils.findRequiredViewAsType(source, R.id.temp_storage_division_rfid_another_product_name_value, "field 'anotherProductNameTv'", TextView.class);
    // Save is bound to no fragment field; only saveClickView holds it, so that unbind can reach
    // it.
    view = Utils.findRequiredView(source, R.id.temp_storage_division_save, "method 'onClick'");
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
    TempStorageToDivisionFragment target = this.target;
    // A second unbind fails here with a clear message instead of calling setOnClickListener on
    // references already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call sees the bindings as gone.
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment lives
    // on, and any later use of these fields fails at once with a NullPointerException.
    target.merichrismasRfidTypeRadioBg = null;
    target.merichrismasTypeRadio = null;
    target.rfidTypeRadioBg = null;
    target.rfidTypeRadio = null;
    target.merichrismasRfidTypeRadioBg2 = null;
    target.merichrismasTypeRadio2 = null;
    target.rfidTypeRadioBg2 = null;
    target.rfidTypeRadio2 = null;
    target.tempStorageChrismasRfid = null;
    target.tempStorageChristmasTextView = null;
    target.tempStorageRfidTextView = null;
    target.tempStorageChristmasTextView2 = null;
    target.tempStorageRfidTextView2 = null;
    target.productNameTv = null;
    target.anotherProductNameTv = null;

    // Each listener captures target, so it is removed to keep the views from holding on to the
    // fragment.
    merichrismasRfidTypeRadioBgClickView.setOnClickListener(null);
    merichrismasRfidTypeRadioBgClickView = null;
    merichrismasTypeRadioClickView.setOnClickListener(null);
    merichrismasTypeRadioClickView = null;
    rfidTypeRadioBgClickView.setOnClickListener(null);
    rfidTypeRadioBgClickView = null;
    rfidTypeRadioClickView.setOnClickListener(null);
    rfidTypeRadioClickView = null;
    merichrismasRfidTypeRadioBg2ClickView.setOnClickListener(null);
    merichrismasRfidTypeRadioBg2ClickView = null;
    merichrismasTypeRadio2ClickView.setOnClickListener(null);
    merichrismasTypeRadio2ClickView = null;
    rfidTypeRadioBg2ClickView.setOnClickListener(null);
    rfidTypeRadioBg2ClickView = null;
    rfidTypeRadio2ClickView.setOnClickListener(null);
    rfidTypeRadio2ClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
