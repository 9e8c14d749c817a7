/*
 * Connects a TempStorageFragment to its inflated layout. The constructor looks up each required
 * view by id inside the source view, stores typed references in the fragment's fields, and
 * attaches a debouncing click listener to twenty-seven of them. Every listener forwards to the
 * fragment's single onClick(View), so that method can tell the views apart only from its View
 * argument. The binding keeps its own references to the clickable views because two of them, the
 * save view and modifyIv, have no fragment field. unbind undoes the constructor once: it clears
 * the fragment fields, detaches each listener and drops the stored views.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solmetix.intellectualizationpda.R;

/**
 * Implements ButterKnife's Unbinder, so a holder can release every binding made here through the
 * Unbinder interface alone.
 */
public class TempStorageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which sets it to null
   * and uses that to refuse a second call.
   */
  private TempStorageFragment target;

  /**
   * One field per view that received a click listener, kept so unbind can remove exactly those
   * listeners. Each is set once in the constructor and nulled in unbind.
   */
  private View rfidTypeRadioBgClickView;
  private View rfidTypeRadioBg2ClickView;
  private View merichrismasRfidTypeRadioBgClickView;
  private View merichrismasTypeRadioClickView;
  private View rfidTypeRadioClickView;
  private View rfidTypeRadio2ClickView;
  private View nouseBloodRadioBgClickView;
  private View nousePustuleRadioBgClickView;
  private View nouseTraumaRadioBgClickView;
  private View nouseBrokenLegRadioBgClickView;
  private View nouseCustomerChargebackRadioBgClickView;
  private View nouseBloodRadioClickView;
  private View nousePustuleRadioClickView;
  private View nouseTraumaRadioClickView;
  private View nouseBrokenLegRadioClickView;
  private View nouseCustomerChargebackRadioClickView;
  private View nouseNumberHalfRadioBgClickView;
  private View nouseNumberOneRadioBgClickView;
  private View nouseNumberOnePointHalfRadioBgClickView;
  private View nouseNumberTwoRadioBgClickView;
  private View nouseNumberHalfRadioClickView;
  private View nouseNumberOneRadioClickView;
  private View nouseNumberOnePointHalfRadioClickView;
  private View nouseNumberTwoRadioClickView;
  private View modifyTvClickView;
  private View saveClickView;
  private View modifyIvClickView;

  /**
   * The layout holding every referenced id must already be under source. A missing id or a view of
   * the wrong class makes Utils throw, naming the field or method through the quoted description.
   * Binding then stops partway, and the fragment fields assigned before the failure stay set.
   */
  public TempStorageFragment_ViewBinding(final TempStorageFragment target, View source) {
    this.target = target;

    // Reused holder for each lookup. findRequiredView returns a plain View, so the same object can
    // be cast into the fragment field and also given the listener.
    View view;
    // Example of the repeated pattern: the view with id temp_storage_rfid_type_radio_bg is found,
    // cast to LinearLayout into rfidTypeRadioBg, remembered in rfidTypeRadioBgClickView, and given
    // a listener that passes the tapped view to target.onClick.
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_radio_bg, "field 'rfidTypeRadioBg' and method 'onClick'");
    target.rfidTypeRadioBg = Utils.castView(view, R.id.temp_storage_rfid_type_radio_bg, "field 'rfidTypeRadioBg'", LinearLayout.class);
    rfidTypeRadioBgClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor's final parameter, captured by this listener, so the view
        // keeps the fragment reachable until unbind removes the listener.
        target.onClick(v);
      }
    });
    // Same pattern for the second RFID type background. onClick receives this view rather than
    // rfidTypeRadioBg, so the two are told apart only by the View argument.
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_radio_bg_2, "field 'rfidTypeRadioBg2' and method 'onClick'");
    target.rfidTypeRadioBg2 = Utils.castView(view, R.id.temp_storage_rfid_type_radio_bg_2, "field 'rfidTypeRadioBg2'", LinearLayout.class);
    rfidTypeRadioBg2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_merichrismas_type_radio_bg, "field 'merichrismasRfidTypeRadioBg' and method 'onClick'");
    target.merichrismasRfidTypeRadioBg = Utils.castView(view, R.id.temp_storage_merichrismas_type_radio_bg, "field 'merichrismasRfidTypeRadioBg'", LinearLayout.class);
    merichrismasRfidTypeRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // nonuseBg is bound as a field only and gets no listener. It therefore has no click-view
    // field, and unbind only nulls the fragment field.
    target.nonuseBg = Utils.findRequiredViewAsType(source, R.id.temp_storage_rfid_nouse, "field 'nonuseBg'", LinearLayout.class);
    // The radio buttons get the same onClick as the LinearLayout backgrounds, so a tap on either a
    // button or a background reaches the fragment. Which one was tapped is visible only through
    // the View argument.
    view = Utils.findRequiredView(source, R.id.temp_storage_merichrismas_type_radio, "field 'merichrismasTypeRadio' and method 'onClick'");
    target.merichrismasTypeRadio = Utils.castView(view, R.id.temp_storage_merichrismas_type_radio, "field 'merichrismasTypeRadio'", RadioButton.class);
    merichrismasTypeRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the backgrounds, these are cast by class, so a layout change that turns either into
    // another widget type makes castView throw here.
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_radio, "field 'rfidTypeRadio' and method 'onClick'");
    target.rfidTypeRadio = Utils.castView(view, R.id.temp_storage_rfid_type_radio, "field 'rfidTypeRadio'", RadioButton.class);
    rfidTypeRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_radio_2, "field 'rfidTypeRadio2' and method 'onClick'");
    target.rfidTypeRadio2 = Utils.castView(view, R.id.temp_storage_rfid_type_radio_2, "field 'rfidTypeRadio2'", RadioButton.class);
    rfidTypeRadio2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five nouse reason backgrounds come first, then the five matching RadioButtons, each
    // wired to onClick in the same way.
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_nouse_blood_bg, "field 'nouseBloodRadioBg' and method 'onClick'");
    target.nouseBloodRadioBg = Utils.castView(view, R.id.temp_storage_rfid_type_nouse_blood_bg, "field 'nouseBloodRadioBg'", LinearLayout.class);
    nouseBloodRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_nouse_pustule_bg, "field 'nousePustuleRadioBg' and method 'onClick'");
    target.nousePustuleRadioBg = Utils.castView(view, R.id.temp_storage_rfid_type_nouse_pustule_bg, "field 'nousePustuleRadioBg'", LinearLayout.class);
    nousePustuleRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_nouse_trauma_radio_bg, "field 'nouseTraumaRadioBg' and method 'onClick'");
    target.nouseTraumaRadioBg = Utils.castView(view, R.id.temp_storage_nouse_trauma_radio_bg, "field 'nouseTraumaRadioBg'", LinearLayout.class);
    nouseTraumaRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_nouse_broken_leg_bg, "field 'nouseBrokenLegRadioBg' and method 'onClick'");
    target.nouseBrokenLegRadioBg = Utils.castView(view, R.id.temp_storage_nouse_broken_leg_bg, "field 'nouseBrokenLegRadioBg'", LinearLayout.class);
    nouseBrokenLegRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_nouse_customer_chargeback_radio_bg, "field 'nouseCustomerChargebackRadioBg' and method 'onClick'");
    target.nouseCustomerChargebackRadioBg = Utils.castView(view, R.id.temp_storage_nouse_customer_chargeback_radio_bg, "field 'nouseCustomerChargebackRadioBg'", LinearLayout.class);
    nouseCustomerChargebackRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the backgrounds, these are cast to RadioButton, so the fragment can read or set their
    // checked state through its fields.
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_nouse_blood, "field 'nouseBloodRadio' and method 'onClick'");
    target.nouseBloodRadio = Utils.castView(view, R.id.temp_storage_rfid_type_nouse_blood, "field 'nouseBloodRadio'", RadioButton.class);
    nouseBloodRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_type_nouse_pustule, "field 'nousePustuleRadio' and method 'onClick'");
    target.nousePustuleRadio = Utils.castView(view, R.id.temp_storage_rfid_type_nouse_pustule, "field 'nousePustuleRadio'", RadioButton.class);
    nousePustuleRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_nouse_trauma, "field 'nouseTraumaRadio' and method 'onClick'");
    target.nouseTraumaRadio = Utils.castView(view, R.id.temp_storage_nouse_trauma, "field 'nouseTraumaRadio'", RadioButton.class);
    nouseTraumaRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_nouse_broken_leg, "field 'nouseBrokenLegRadio' and method 'onClick'");
    target.nouseBrokenLegRadio = Utils.castView(view, R.id.temp_storage_nouse_broken_leg, "field 'nouseBrokenLegRadio'", RadioButton.class);
    nouseBrokenLegRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_nouse_customer_chargeback, "field 'nouseCustomerChargebackRadio' and method 'onClick'");
    target.nouseCustomerChargebackRadio = Utils.castView(view, R.id.temp_storage_nouse_customer_chargeback, "field 'nouseCustomerChargebackRadio'", RadioButton.class);
    nouseCustomerChargebackRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four nouse number backgrounds (half, one, one point half, two) come first, then their
    // RadioButtons, bound and wired the same way as the reason views above.
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_half_bg, "field 'nouseNumberHalfRadioBg' and method 'onClick'");
    target.nouseNumberHalfRadioBg = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_half_bg, "field 'nouseNumberHalfRadioBg'", LinearLayout.class);
    nouseNumberHalfRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_one_bg, "field 'nouseNumberOneRadioBg' and method 'onClick'");
    target.nouseNumberOneRadioBg = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_one_bg, "field 'nouseNumberOneRadioBg'", LinearLayout.class);
    nouseNumberOneRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_one_point_half_bg, "field 'nouseNumberOnePointHalfRadioBg' and method 'onClick'");
    target.nouseNumberOnePointHalfRadioBg = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_one_point_half_bg, "field 'nouseNumberOnePointHalfRadioBg'", LinearLayout.class);
    nouseNumberOnePointHalfRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_two_bg, "field 'nouseNumberTwoRadioBg' and method 'onClick'");
    target.nouseNumberTwoRadioBg = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_two_bg, "field 'nouseNumberTwoRadioBg'", LinearLayout.class);
    nouseNumberTwoRadioBgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_half, "field 'nouseNumberHalfRadio' and method 'onClick'");
    target.nouseNumberHalfRadio = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_half, "field 'nouseNumberHalfRadio'", RadioButton.class);
    nouseNumberHalfRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_one, "field 'nouseNumberOneRadio' and method 'onClick'");
    target.nouseNumberOneRadio = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_one, "field 'nouseNumberOneRadio'", RadioButton.class);
    nouseNumberOneRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_one_point_half, "field 'nouseNumberOnePointHalfRadio' and method 'onClick'");
    target.nouseNumberOnePointHalfRadio = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_one_point_half, "field 'nouseNumberOnePointHalfRadio'", RadioButton.class);
    nouseNumberOnePointHalfRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_storage_rfid_nouse_number_two, "field 'nouseNumberTwoRadio' and method 'onClick'");
    target.nouseNumberTwoRadio = Utils.castView(view, R.id.temp_storage_rfid_nouse_number_two, "field 'nouseNumberTwoRadio'", RadioButton.class);
    nouseNumberTwoRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text inputs and display views are looked up with findRequiredViewAsType, which finds and
    // casts in one call. They get no listeners and have no click-view fields.
    target.tempStorageRfidEditText = Utils.findRequiredViewAsType(source, R.id.temp_storage_idnum, "field 'tempStorageRfidEditText'", EditText.class);
    target.tempStorageRfidEditText2 = Utils.findRequiredViewAsType(source, R.id.temp_storage_idnum_2, "field 'tempStorageRfidEditText2'", EditText.class);
    target.tempStorageChristmasTextView = Utils.findRequiredViewAsType(source, R.id.temp_storage_marychrismes_idnum, "field 'tempStorageChristmasTextView'", TextView.class);
    target.tempStorageChrismasRfid = Utils.findRequiredViewAsType(source, R.id.temp_storage_marychrismes_rfid, "field 'tempStorageChrismasRfid'", LinearLayout.class);
    // modifyTv is both a fragment field and clickable, so it also gets a click-view field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.temp_storage_modify_tv, "field 'modifyTv' and method 'onClick'");
    target.modifyTv = Utils.castView(view, R.id.temp_storage_modify_tv, "field 'modifyTv'", TextView.class);
    modifyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.temp_storage_rfid_product_name_value, "field 'productNameTv'", TextView.class);
    target.anotherProductNameTv = Utils.findRequiredViewAsType(source, R.id.temp_storage_rfid_another_product_name_value, "field 'anotherProductNameTv'", TextView.class);
    // The save view is wired for clicks only. The description names no field, the fragment holds
    // no reference to it, and saveClickView is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.temp_storage_save, "method 'onClick'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // modifyIv is also click-only. It is the last lookup, so a failure here leaves every earlier
    // field and listener already set.
    view = Utils.findRequiredView(source, R.id.temp_storage_modify_iv, "method 'onClick'");
    modifyIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every binding made by the constructor. Call it at most once, because a second call
   * finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    // Copied into a local so the fragment fields can still be cleared after the member is nulled.
    TempStorageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, which marks this binding as used. From here on, a repeat call hits the check
    // above.
    this.target = null;

    // Drops the fragment's 32 view references, including the seven with no listener, so the
    // fragment no longer refers to views from this layout.
    target.rfidTypeRadioBg = null;
    target.rfidTypeRadioBg2 = null;
    target.merichrismasRfidTypeRadioBg = null;
    target.nonuseBg = null;
    target.merichrismasTypeRadio = null;
    target.rfidTypeRadio = null;
    target.rfidTypeRadio2 = null;
    target.nouseBloodRadioBg = null;
    target.nousePustuleRadioBg = null;
    target.nouseTraumaRadioBg = null;
    target.nouseBrokenLegRadioBg = null;
    target.nouseCustomerChargebackRadioBg = null;
    target.nouseBloodRadio = null;
    target.nousePustuleRadio = null;
    target.nouseTraumaRadio = null;
    target.nouseBrokenLegRadio = null;
    target.nouseCustomerChargebackRadio = null;
    target.nouseNumberHalfRadioBg = null;
    target.nouseNumberOneRadioBg = null;
    target.nouseNumberOnePointHalfRadioBg = null;
    target.nouseNumberTwoRadioBg = null;
    target.nouseNumberHalfRadio = null;
    target.nouseNumberOneRadio = null;
    target.nouseNumberOnePointHalfRadio = null;
    target.nouseNumberTwoRadio = null;
    target.tempStorageRfidEditText = null;
    target.tempStorageRfidEditText2 = null;
    target.tempStorageChristmasTextView = null;
    target.tempStorageChrismasRfid = null;
    target.modifyTv = null;
    target.productNameTv = null;
    target.anotherProductNameTv = null;

    // Each listener is removed before its reference is dropped. The removal matters because each
    // listener captured the fragment, and the view would otherwise still hold the fragment and
    // forward clicks to it.
    rfidTypeRadioBgClickView.setOnClickListener(null);
    rfidTypeRadioBgClickView = null;
    rfidTypeRadioBg2ClickView.setOnClickListener(null);
    rfidTypeRadioBg2ClickView = null;
    merichrismasRfidTypeRadioBgClickView.setOnClickListener(null);
    merichrismasRfidTypeRadioBgClickView = null;
    merichrismasTypeRadioClickView.setOnClickListener(null);
    merichrismasTypeRadioClickView = null;
    rfidTypeRadioClickView.setOnClickListener(null);
    rfidTypeRadioClickView = null;
    rfidTypeRadio2ClickView.setOnClickListener(null);
    rfidTypeRadio2ClickView = null;
    nouseBloodRadioBgClickView.setOnClickListener(null);
    nouseBloodRadioBgClickView = null;
    nousePustuleRadioBgClickView.setOnClickListener(null);
    nousePustuleRadioBgClickView = null;
    nouseTraumaRadioBgClickView.setOnClickListener(null);
    nouseTraumaRadioBgClickView = null;
    nouseBrokenLegRadioBgClickView.setOnClickListener(null);
    nouseBrokenLegRadioBgClickView = null;
    nouseCustomerChargebackRadioBgClickView.setOnClickListener(null);
    nouseCustomerChargebackRadioBgClickView = null;
    nouseBloodRadioClickView.setOnClickListener(null);
    nouseBloodRadioClickView = null;
    nousePustuleRadioClickView.setOnClickListener(null);
    nousePustuleRadioClickView = null;
    nouseTraumaRadioClickView.setOnClickListener(null);
    nouseTraumaRadioClickView = null;
    nouseBrokenLegRadioClickView.setOnClickListener(null);
    nouseBrokenLegRadioClickView = null;
    nouseCustomerChargebackRadioClickView.setOnClickListener(null);
    nouseCustomerChargebackRadioClickView = null;
    nouseNumberHalfRadioBgClickView.setOnClickListener(null);
    nouseNumberHalfRadioBgClickView = null;
    nouseNumberOneRadioBgClickView.setOnClickListener(null);
    nouseNumberOneRadioBgClickView = null;
    nouseNumberOnePointHalfRadioBgClickView.setOnClickListener(null);
    nouseNumberOnePointHalfRadioBgClickView = null;
    nouseNumberTwoRadioBgClickView.setOnClickListener(null);
    nouseNumberTwoRadioBgClickView = null;
    nouseNumberHalfRadioClickView.setOnClickListener(null);
    nouseNumberHalfRadioClickView = null;
    nouseNumberOneRadioClickView.setOnClickListener(null);
    nouseNumberOneRadioClickView = null;
    nouseNumberOnePointHalfRadioClickView.setOnClickListener(null);
    nouseNumberOnePointHalfRadioClickView = null;
    nouseNumberTwoRadioClickView.setOnClickListener(null);
    nouseNumberTwoRadioClickView = null;
    modifyTvClickView.setOnClickListener(null);
    modifyTvClickView = null;
    // The save and modifyIv views are reached only through these fields, because the fragment
    // never stored them.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    // Last step. After it the binding holds no views and no fragment, and only the listener-free
    // views remain with the layout.
    modifyIvClickView.setOnClickListener(null);
    modifyIvClickView = null;
  }
}
