/*
 * Records scanned products into temporary storage from a handheld scanning screen. The operator
 * picks a scan target with a radio: first code, second code, or the replacement ("Christmas hat")
 * RFID. RFID scans arrive through setRfidBean and QR text arrives through the two edit fields, and
 * rfidType decides which field a scan fills. Each new code is checked against a per-field history
 * list and sent to the presenter for a product lookup, whose answer productRankSucess displays.
 * The chosen modification sets the changeRfid and noUse flags, which saveInfo checks before it
 * builds a ProductTempStorageInfo for the presenter; saveSuccess then clears the form.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseConfig;
import com.solmetix.intellectualizationpda.base.BaseFragment;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.solmetix.intellectualizationpda.scandata.bean.ProductModify;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;
import com.solmetix.intellectualizationpda.scandata.bean.ProductTempStorageInfo;
import com.solmetix.intellectualizationpda.scandata.bean.UrlTool;
import com.solmetix.intellectualizationpda.utils.SystemRingUtil;
import com.solmetix.intellectualizationpda.utils.VibrateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 临时暂存栏
 */
public class TempStorageFragment extends BaseFragment<TempStoragePresenter> implements TempStorageFragmentInterface.View, RemoveAcidPopup.OnItemClickListener {

    @BindView(R.id.temp_storage_rfid_type_radio)
    RadioButton rfidTypeRadio;

    @BindView(R.id.temp_storage_rfid_type_radio_2)
    RadioButton rfidTypeRadio2;

    @BindView(R.id.temp_storage_merichrismas_type_radio)
    RadioButton merichrismasTypeRadio;

    @BindView(R.id.temp_storage_rfid_type_radio_bg)
    LinearLayout rfidTypeRadioBg;

    @BindView(R.id.temp_storage_rfid_type_radio_bg_2)
    LinearLayout rfidTypeRadioBg2;

    @BindView(R.id.temp_storage_merichrismas_type_radio_bg)
    LinearLayout merichrismasRfidTypeRadioBg;

    @BindView(R.id.temp_storage_rfid_product_name_value)
    TextView productNameTv;

    @BindView(R.id.temp_storage_rfid_another_product_name_value)
    TextView anotherProductNameTv;

    @BindView(R.id.temp_storage_modify_tv)
    TextView modifyTv;


    @BindView(R.id.temp_storage_idnum)
    EditText tempStorageRfidEditText;

    @BindView(R.id.temp_storage_idnum_2)
    EditText tempStorageRfidEditText2;

    @BindView(R.id.temp_storage_marychrismes_rfid)
    LinearLayout tempStorageChrismasRfid;

    @BindView(R.id.temp_storage_marychrismes_idnum)
    TextView tempStorageChristmasTextView;

    /**
     * Scanned tag for the first code field; resetView sets it back to null.
     */
    private InventoryBean rfidBean;

    private InventoryBean rfidBean2;

    /**
     * Values that rfidType takes, one for each scan-target radio. Radio 2 maps to 3 and the hat
     * radio maps to 2.
     */
    private final int tempStorageRfidType = 1;
    private final int tempStorageChrismasType = 2;
    private final int tempStorageRfidType2 = 3;

    /**
     * Holds -1 until a type radio is clicked, and while it is -1 setRfidBean ignores every scan.
     * resetView unchecks the radios but leaves this value, so later scans still go to the last
     * chosen target.
     */
    private int rfidType = -1;

    /**
     * Index into the presenter's product-modify list. It stays -1 until an item is picked, and
     * saveInfo refuses to save while it is -1.
     */
    private int productModifySelect = -1;

    /**
     * Holds "" until a head count is chosen, then one of "0.5", "1", "1.5" or "2". It is passed to
     * ProductTempStorageInfo as a string.
     */
    private String pigNumberSelect = "";

    // 废淘
    private boolean noUse = false;
    /**
     * Holds the Chinese label of the chosen scrap reason. It is sent only while noUse is true.
     */
    private String noUseReason = "";

    /**
     * Codes taken from the two fields, either a tag EPC or the Code parameter of a scanned QR URL.
     * Each holds "" when its field is empty.
     */
    private String qrCodeOrRfid = "";
    private String qrCodeOrRfid2 = "";


    // 圣诞帽
    private InventoryBean chrismasRfidBean;

    @BindView(R.id.temp_storage_nouse_broken_leg)
    RadioButton nouseBrokenLegRadio;
    @BindView(R.id.temp_storage_rfid_type_nouse_blood)
    RadioButton nouseBloodRadio;
    @BindView(R.id.temp_storage_rfid_type_nouse_pustule)
    RadioButton nousePustuleRadio;
    @BindView(R.id.temp_storage_nouse_trauma)
    RadioButton nouseTraumaRadio;
    @BindView(R.id.temp_storage_nouse_customer_chargeback)
    RadioButton nouseCustomerChargebackRadio;

    @BindView(R.id.temp_storage_nouse_broken_leg_bg)
    LinearLayout nouseBrokenLegRadioBg;
    @BindView(R.id.temp_storage_rfid_type_nouse_blood_bg)
    LinearLayout nouseBloodRadioBg;
    @BindView(R.id.temp_storage_rfid_type_nouse_pustule_bg)
    LinearLayout nousePustuleRadioBg;
    @BindView(R.id.temp_storage_nouse_trauma_radio_bg)
    LinearLayout nouseTraumaRadioBg;
    @BindView(R.id.temp_storage_nouse_customer_chargeback_radio_bg)
    LinearLayout nouseCustomerChargebackRadioBg;

    @BindView(R.id.temp_storage_rfid_nouse_number_one)
    RadioButton nouseNumberOneRadio;
    @BindView(R.id.temp_storage_rfid_nouse_number_half)
    RadioButton nouseNumberHalfRadio;
    @BindView(R.id.temp_storage_rfid_nouse_number_one_point_half)
    RadioButton nouseNumberOnePointHalfRadio;
    @BindView(R.id.temp_storage_rfid_nouse_number_two)
    RadioButton nouseNumberTwoRadio;
    @BindView(R.id.temp_storage_rfid_nouse_number_one_bg)
    LinearLayout nouseNumberOneRadioBg;
    @BindView(R.id.temp_storage_rfid_nouse_number_half_bg)
    LinearLayout nouseNumberHalfRadioBg;
    @BindView(R.id.temp_storage_rfid_nouse_number_one_point_half_bg)
    LinearLayout nouseNumberOnePointHalfRadioBg;
    @BindView(R.id.temp_storage_rfid_nouse_number_two_bg)
    LinearLayout nouseNumberTwoRadioBg;


    /**
     * Panel of scrap reasons and head counts. It is hidden at start and shown only when the chosen
     * modification counts as scrap.
     */
    @BindView(R.id.temp_storage_rfid_nouse)
    LinearLayout nonuseBg;

    /**
     * Histories of codes already seen, one list each for the first field, the second field and the
     * hat tag. They are used to warn on a repeat scan, hold no duplicates, and are trimmed once
     * they pass 600 entries.
     */
    private ArrayList<String> rfid1List = new ArrayList<>();
    private ArrayList<String> rfid2List = new ArrayList<>();
    private ArrayList<String> rfid3List = new ArrayList<>();


    /**
     * Set when the chosen modification needs a new hat tag. saveInfo then requires
     * chrismasRfidBean and uses its EPC as the new RFID.
     */
    private boolean changeRfid = false;

    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder().tipType(2).build(null);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_temp_storage;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // Starts with the scrap panel hidden. Both code fields cannot take focus, so neither gets
        // input until its type radio is chosen.
        nonuseBg.setVisibility(View.GONE);
        tempStorageRfidEditText.setFocusable(false);
        tempStorageRfidEditText2.setFocusable(false);

        tempStorageRfidEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text containing "http" is handled, as a QR URL whose Code query parameter
                // holds the real code. Other text, such as an EPC set from setRfidBean, passes
                // through untouched.
                String text = s.toString();
                if (text.contains("http")) {
                    Map<String, List<String>> params = UrlTool.getQueryParams(text);
                    List<String> codeList = params.get("Code");
                    if (codeList != null && codeList.size() > 0) {
                        String code = codeList.get(0);
                        qrCodeOrRfid = code;
                        // Replacing the URL with the bare code runs this watcher again. That
                        // second pass does nothing unless the code itself contains "http".
                        tempStorageRfidEditText.setText(code);
                        VibrateUtil.vibrate(getActivity(), 500);
                        SystemRingUtil.playSystemRing();
                        if (code.length() > 0) {
                            // An empty Code value is shown but never checked or looked up.
                            checkQrcodeOrRfid(rfid1List, code,"二维码编码一致，是否保存？");
                        }
                    }
                }
            }
        });

        tempStorageRfidEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Same as the first field's watcher, but it fills qrCodeOrRfid2 and checks against
                // rfid2List.
                if (text.contains("http")) {
                    Map<String, List<String>> params = UrlTool.getQueryParams(text);
                    List<String> codeList = params.get("Code");
                    if (codeList != null && codeList.size() > 0) {
                        String code = codeList.get(0);
                        qrCodeOrRfid2 = code;
                        tempStorageRfidEditText2.setText(code);
                        VibrateUtil.vibrate(getActivity(), 500);
                        SystemRingUtil.playSystemRing();
                        if (code.length() > 0) {
                            checkQrcodeOrRfid(rfid2List, code,"二维码编码一致，是否保存？");
                        }
                    }
                }
            }
        });

    }

    /**
     * Shared check for both code fields. A new code is stored in the history and looked up at
     * once. A repeated code instead asks the user, who can look it up again together with its
     * remaining count, or cancel and clear the form.
     */
    public void checkQrcodeOrRfid(ArrayList<String> rfidList, final String qrOrRfid,String tips) {
        if (rfidList.contains(qrOrRfid)) {
            // show() does not block, so the trimming below runs before the user answers.
            new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(tips)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            resetView();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming a repeat also asks the presenter for the count still on this
                    // code. pigNumber is the view callback that shows such a count.
                    mPresenter.productRank(qrOrRfid);
                    mPresenter.getRfidPigNumber(qrOrRfid);
                }
            }).show();
        } else {
            // Only new codes are added, which keeps each history free of duplicates.
            rfidList.add(qrOrRfid);
            mPresenter.productRank(qrOrRfid);
        }
        ArrayList<String> rfidTmpList = new ArrayList<>();
        // Trims the history once it grows past 600 entries by dropping the 300 oldest. For
        // example, at 601 entries, entries 0 to 299 are removed and 301 remain. Because the list
        // has no duplicates, removeAll drops exactly those 300.
        if (rfidList.size() > 600) {
            for (int i = 0; i < 300; i++) {
                rfidTmpList.add(rfidList.get(i));
            }
        }
        rfidList.removeAll(rfidTmpList);
    }

    @Override
    @OnClick({R.id.temp_storage_rfid_type_radio, R.id.temp_storage_rfid_type_radio_bg,
            R.id.temp_storage_merichrismas_type_radio, R.id.temp_storage_merichrismas_type_radio_bg,
            R.id.temp_storage_save, R.id.temp_storage_modify_tv, R.id.temp_storage_modify_iv,
            R.id.temp_storage_rfid_nouse_number_one_bg, R.id.temp_storage_rfid_nouse_number_half_bg,
            R.id.temp_storage_rfid_nouse_number_one_point_half_bg, R.id.temp_storage_rfid_nouse_number_two_bg,
            R.id.temp_storage_nouse_broken_leg_bg, R.id.temp_storage_rfid_type_nouse_blood_bg,
            R.id.temp_storage_rfid_type_nouse_pustule_bg, R.id.temp_storage_nouse_trauma_radio_bg,
            R.id.temp_storage_nouse_customer_chargeback_radio_bg,
            R.id.temp_storage_rfid_nouse_number_one, R.id.temp_storage_rfid_nouse_number_half,
            R.id.temp_storage_rfid_nouse_number_one_point_half, R.id.temp_storage_rfid_nouse_number_two,
            R.id.temp_storage_nouse_broken_leg, R.id.temp_storage_rfid_type_nouse_blood,
            R.id.temp_storage_rfid_type_nouse_pustule, R.id.temp_storage_nouse_trauma,
            R.id.temp_storage_nouse_customer_chargeback, R.id.temp_storage_rfid_type_radio_2,
            R.id.temp_storage_rfid_type_radio_bg_2})
    public void onClick(View view) {
        // Each case pair serves a radio and its background layout, and acts as a hand-built radio
        // group. It gives one layout the selected border, resets the others, checks only its own
        // radio, and records the matching value.
        switch (view.getId()) {
            case R.id.temp_storage_nouse_broken_leg:
            case R.id.temp_storage_nouse_broken_leg_bg:
                setSelectBorder(nouseBrokenLegRadioBg);
                setNormalBorder(nouseBloodRadioBg);
                setNormalBorder(nousePustuleRadioBg);
                setNormalBorder(nouseTraumaRadioBg);
                setNormalBorder(nouseCustomerChargebackRadioBg);
                nouseCustomerChargebackRadio.setChecked(false);
                nouseBrokenLegRadio.setChecked(true);
                nouseBloodRadio.setChecked(false);
                nouseTraumaRadio.setChecked(false);
                nousePustuleRadio.setChecked(false);
                // Only the reason string is recorded here. saveInfo sends it only when the chosen
                // modification is scrap.
                noUseReason = "断腿";


                break;
            case R.id.temp_storage_rfid_type_nouse_blood:
            case R.id.temp_storage_rfid_type_nouse_blood_bg:
                setNormalBorder(nouseBrokenLegRadioBg);
                setSelectBorder(nouseBloodRadioBg);
                setNormalBorder(nousePustuleRadioBg);
                setNormalBorder(nouseTraumaRadioBg);
                setNormalBorder(nouseCustomerChargebackRadioBg);
                nouseCustomerChargebackRadio.setChecked(false);
                nouseBrokenLegRadio.setChecked(false);
                nouseBloodRadio.setChecked(true);
                nouseTraumaRadio.setChecked(false);
                nousePustuleRadio.setChecked(false);
                noUseReason = "淤血";


                break;
            case R.id.temp_storage_rfid_type_nouse_pustule:
            case R.id.temp_storage_rfid_type_nouse_pustule_bg:
                setNormalBorder(nouseBrokenLegRadioBg);
                setNormalBorder(nouseBloodRadioBg);
                setSelectBorder(nousePustuleRadioBg);
                setNormalBorder(nouseTraumaRadioBg);
                setNormalBorder(nouseCustomerChargebackRadioBg);
                nouseCustomerChargebackRadio.setChecked(false);
                nouseBrokenLegRadio.setChecked(false);
                nouseBloodRadio.setChecked(false);
                nouseTraumaRadio.setChecked(false);
                nousePustuleRadio.setChecked(true);
                noUseReason = "脓包";


                break;
            case R.id.temp_storage_nouse_trauma:
            case R.id.temp_storage_nouse_trauma_radio_bg:
                setNormalBorder(nouseBrokenLegRadioBg);
                setNormalBorder(nouseBloodRadioBg);
                setNormalBorder(nousePustuleRadioBg);
                setSelectBorder(nouseTraumaRadioBg);
                setNormalBorder(nouseCustomerChargebackRadioBg);
                nouseCustomerChargebackRadio.setChecked(false);
                nouseBrokenLegRadio.setChecked(false);
                nouseBloodRadio.setChecked(false);
                nouseTraumaRadio.setChecked(true);
                nousePustuleRadio.setChecked(false);
                noUseReason = "外伤";


                break;
            case R.id.temp_storage_nouse_customer_chargeback:
            case R.id.temp_storage_nouse_customer_chargeback_radio_bg:
                setNormalBorder(nouseBrokenLegRadioBg);
                setNormalBorder(nouseBloodRadioBg);
                setNormalBorder(nousePustuleRadioBg);
                setNormalBorder(nouseTraumaRadioBg);
                setSelectBorder(nouseCustomerChargebackRadioBg);
                nouseBrokenLegRadio.setChecked(false);
                nouseBloodRadio.setChecked(false);
                nouseTraumaRadio.setChecked(false);
                nousePustuleRadio.setChecked(false);
                nouseCustomerChargebackRadio.setChecked(true);
                noUseReason = "客户退单";


                break;

            // Head-count group. The value is kept as a string, so 0.5 and 1.5 are sent exactly as
            // shown.
            case R.id.temp_storage_rfid_nouse_number_one_bg:
            case R.id.temp_storage_rfid_nouse_number_one:
                setNormalBorder(nouseNumberHalfRadioBg);
                setSelectBorder(nouseNumberOneRadioBg);
                setNormalBorder(nouseNumberOnePointHalfRadioBg);
                setNormalBorder(nouseNumberTwoRadioBg);
                nouseNumberOneRadio.setChecked(true);
                nouseNumberHalfRadio.setChecked(false);
                nouseNumberOnePointHalfRadio.setChecked(false);
                nouseNumberTwoRadio.setChecked(false);
                pigNumberSelect = "1";
                break;

            case R.id.temp_storage_rfid_nouse_number_half_bg:
            case R.id.temp_storage_rfid_nouse_number_half:
                setNormalBorder(nouseNumberOneRadioBg);
                setSelectBorder(nouseNumberHalfRadioBg);
                setNormalBorder(nouseNumberOnePointHalfRadioBg);
                setNormalBorder(nouseNumberTwoRadioBg);
                nouseNumberOneRadio.setChecked(false);
                nouseNumberHalfRadio.setChecked(true);
                nouseNumberOnePointHalfRadio.setChecked(false);
                nouseNumberTwoRadio.setChecked(false);
                pigNumberSelect = "0.5";
                break;

            case R.id.temp_storage_rfid_nouse_number_one_point_half:
            case R.id.temp_storage_rfid_nouse_number_one_point_half_bg:
                setNormalBorder(nouseNumberOneRadioBg);
                setSelectBorder(nouseNumberOnePointHalfRadioBg);
                setNormalBorder(nouseNumberHalfRadioBg);
                setNormalBorder(nouseNumberTwoRadioBg);
                nouseNumberOneRadio.setChecked(false);
                nouseNumberHalfRadio.setChecked(false);
                nouseNumberOnePointHalfRadio.setChecked(true);
                nouseNumberTwoRadio.setChecked(false);
                pigNumberSelect = "1.5";
                break;

            case R.id.temp_storage_rfid_nouse_number_two_bg:
            case R.id.temp_storage_rfid_nouse_number_two:
                setNormalBorder(nouseNumberOneRadioBg);
                setSelectBorder(nouseNumberTwoRadioBg);
                setNormalBorder(nouseNumberOnePointHalfRadioBg);
                setNormalBorder(nouseNumberHalfRadioBg);
                nouseNumberOneRadio.setChecked(false);
                nouseNumberHalfRadio.setChecked(false);
                nouseNumberOnePointHalfRadio.setChecked(false);
                nouseNumberTwoRadio.setChecked(true);
                pigNumberSelect = "2";
                break;
            // Both the label and its icon open the modification picker.
            case R.id.temp_storage_modify_tv:
            case R.id.temp_storage_modify_iv:
                pop();
                break;

            case R.id.temp_storage_save:
                saveInfo();
                break;
            // Selecting the hat target changes neither code field's focusability, so that field
            // keeps whatever focus it had.
            case R.id.temp_storage_merichrismas_type_radio_bg:
            case R.id.temp_storage_merichrismas_type_radio:
                setSelectBorder(merichrismasRfidTypeRadioBg);
                setNormalBorder(rfidTypeRadioBg);
                setNormalBorder(rfidTypeRadioBg2);
                merichrismasTypeRadio.setChecked(true);
                rfidTypeRadio.setChecked(false);
                rfidTypeRadio2.setChecked(false);
                // From now on setRfidBean routes scans into the hat field.
                rfidType = tempStorageChrismasType;
                break;
            case R.id.temp_storage_rfid_type_radio:
            case R.id.temp_storage_rfid_type_radio_bg:
                setSelectBorder(rfidTypeRadioBg);
                setNormalBorder(merichrismasRfidTypeRadioBg);
                setNormalBorder(rfidTypeRadioBg2);
                merichrismasTypeRadio.setChecked(false);
                rfidTypeRadio.setChecked(true);
                rfidTypeRadio2.setChecked(false);
                rfidType = tempStorageRfidType;
                // Only the chosen code field can take focus, and it is focused so that incoming
                // text lands there.
                tempStorageRfidEditText.setFocusable(true);
                tempStorageRfidEditText.setFocusableInTouchMode(true);
                tempStorageRfidEditText2.setFocusable(false);
                tempStorageRfidEditText.requestFocus();
                break;
            case R.id.temp_storage_rfid_type_radio_2:
            case R.id.temp_storage_rfid_type_radio_bg_2:
                setSelectBorder(rfidTypeRadioBg2);
                setNormalBorder(merichrismasRfidTypeRadioBg);
                setNormalBorder(rfidTypeRadioBg);
                merichrismasTypeRadio.setChecked(false);
                rfidTypeRadio.setChecked(false);
                rfidTypeRadio2.setChecked(true);
                rfidType = tempStorageRfidType2;
                // Mirror of the first type: field 1 loses focusability and field 2 gains it and
                // takes focus.
                tempStorageRfidEditText.setFocusable(false);
                tempStorageRfidEditText2.setFocusable(true);
                tempStorageRfidEditText2.setFocusableInTouchMode(true);
                tempStorageRfidEditText2.requestFocus();
                break;
        }
    }

    /**
     * Opens the modification list with the presenter's names. When one was chosen before, its
     * position is passed in so it shows as selected. Picking an item calls back onClick(int).
     */
    private void pop() {
        // Without a loaded list there is nothing to pick, and onClick(int) would index an empty
        // list.
        if (mPresenter.getProductModifyList() == null || mPresenter.getProductModifyList().size() == 0) {
            ToastUtils.showShort("获取产品修整信息失败");
            return;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.popup_border);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        RemoveAcidPopup removeAcidPopup = new RemoveAcidPopup(getContext());
        removeAcidPopup.setOnItemClickListener(this);
        removeAcidPopup.setBackground(drawable);
        builder.asCustom(removeAcidPopup).show();
        // The earlier choice is restored on the freshly built popup. With no earlier choice, -1 is
        // never passed.
        if (productModifySelect != -1) {
            removeAcidPopup.setSelectPosition(productModifySelect);
        }
        removeAcidPopup.showData(mPresenter.getProductModifyNames());
    }

    /**
     * Shows a prompt built by pigNumber.
     */
    private void popPigNumber(String tips) {
        Drawable drawable = getResources().getDrawable(R.drawable.popup_border);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        // Back presses and outside taps do not close this popup.
        builder.dismissOnBackPressed(false);
        builder.dismissOnTouchOutside(false);
        TipsPopup tipsPopup = new TipsPopup(getContext());
        tipsPopup.setContent(tips);
        tipsPopup.setBackground(drawable);
        builder.asCustom(tipsPopup).show();
    }

    /**
     * Receives one RFID read and files it by rfidType. For the hat target it only shows the EPC
     * and warns on repeats. For the two code targets it fills the field and runs
     * checkQrcodeOrRfid, which also starts the product lookup. With rfidType at -1, nothing
     * happens.
     */
    public void setRfidBean(InventoryBean inventoryBean) {
        // 圣诞帽RFID
        if (rfidType == tempStorageChrismasType) {
            this.chrismasRfidBean = inventoryBean;
            // The hat EPC is shown and stored before the duplicate check. A confirmed repeat keeps
            // it, while cancel clears it through resetView.
            tempStorageChristmasTextView.setText(inventoryBean.getEpc());
            // Hat tags are never looked up, and confirming a repeat only closes the dialog.
            if (rfid3List.contains(inventoryBean.getEpc())) {
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("RFID编码一致，是否保存？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                resetView();
                            }
                        })
                        .setPositiveButton("确定", null).show();
            } else {
                rfid3List.add(inventoryBean.getEpc());
            }
            // Same trimming rule as checkQrcodeOrRfid: past 600 entries, the 300 oldest are
            // dropped.
            ArrayList<String> rfidTmpList = new ArrayList<>();
            if (rfid3List.size() > 600) {
                for (int i = 0; i < 300; i++) {
                    rfidTmpList.add(rfid3List.get(i));
                }
            }
            rfid3List.removeAll(rfidTmpList);

        } else if (rfidType == tempStorageRfidType) {
            this.rfidBean = inventoryBean;
            qrCodeOrRfid = inventoryBean.getEpc();
            // Setting the text also fires the first field's watcher, which ignores it unless the
            // EPC contains "http".
            tempStorageRfidEditText.setText(inventoryBean.getEpc());
            checkQrcodeOrRfid(rfid1List, inventoryBean.getEpc(),"RFID编码一致，是否保存？");
        } else if (rfidType == tempStorageRfidType2) {
            this.rfidBean2 = inventoryBean;
            qrCodeOrRfid2 = inventoryBean.getEpc();
            tempStorageRfidEditText2.setText(inventoryBean.getEpc());
            checkQrcodeOrRfid(rfid2List, inventoryBean.getEpc(),"RFID编码一致，是否保存？");
        }

    }


    /**
     * Hands the modification list to the presenter, which pop and onClick(int) read from.
     */
    public void setProductModifies(List<ProductModify> productModifies) {
        mPresenter.setProductModifyList(productModifies);
    }

    /**
     * Clears the scanned values and codes, the type radios, the head count and the
     * customer-chargeback reason border. The type, the modification and the other reason borders
     * are not touched here.
     */
    private void resetView() {
        // Restores the hat field's placeholder text.
        tempStorageChristmasTextView.setText("PDA扫描时自动显示");
        tempStorageRfidEditText.setText("");
        tempStorageRfidEditText2.setText("");
        productNameTv.setText("");
        anotherProductNameTv.setText("");
        setNormalBorder(rfidTypeRadioBg);
        setNormalBorder(rfidTypeRadioBg2);
        setNormalBorder(merichrismasRfidTypeRadioBg);
        merichrismasTypeRadio.setChecked(false);
        rfidTypeRadio.setChecked(false);
        rfidTypeRadio2.setChecked(false);
        rfidBean = null;
        rfidBean2 = null;
        chrismasRfidBean = null;
        qrCodeOrRfid = "";
        qrCodeOrRfid2 = "";
        pigNumberSelect = "";


        setNormalBorder(nouseNumberHalfRadioBg);
        setNormalBorder(nouseNumberOneRadioBg);
        setNormalBorder(nouseNumberOnePointHalfRadioBg);
        setNormalBorder(nouseNumberTwoRadioBg);
        setNormalBorder(nouseCustomerChargebackRadioBg);
        nouseNumberOneRadio.setChecked(false);
        nouseNumberHalfRadio.setChecked(false);
        nouseNumberOnePointHalfRadio.setChecked(false);
        nouseNumberTwoRadio.setChecked(false);
        nouseCustomerChargebackRadio.setChecked(false);

    }

    /**
     * Clears the scanned codes and the head count after a save, so the next item starts empty. The
     * chosen modification is kept.
     */
    @Override
    public void saveSuccess() {
        resetView();

    }

    /**
     * Hides or shows both the hat target radio and its value row together.
     */
    private void hideChrismasHook(boolean hide) {
        if (hide) {
            merichrismasRfidTypeRadioBg.setVisibility(View.GONE);
            tempStorageChrismasRfid.setVisibility(View.GONE);
        } else {
            merichrismasRfidTypeRadioBg.setVisibility(View.VISIBLE);
            tempStorageChrismasRfid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the remaining count in a popup that only its own controls can close.
     */
    @Override
    public void pigNumber(String num) {
        popPigNumber("现在上面还有" + num + "头猪，是否继续操作？");
    }

    /**
     * Handles a pick from the modification popup. It stores the position and shows the name, then
     * sets two flags from the item's name or code: changeRfid reveals the hat section, and noUse
     * reveals the scrap panel.
     */
    @Override
    public void onClick(int position) {
        // -1 means nothing was picked, so the earlier choice is kept.
        if (position == -1) {
            return;
        }
        ProductModify pim = mPresenter.getProductModifyList().get(position);
        productModifySelect = position;
        modifyTv.setText(pim.getName());
        // Matches on either the name text or the exact code string, so either one alone is enough.
        if (pim.getName().contains("去后段") || pim.getCode().equals("1195001")) {
            hideChrismasHook(false);
            changeRfid = true;
        } else {
            hideChrismasHook(true);
            changeRfid = false;
        }

        if (pim.getName().contains("废猪") || pim.getCode().equals("1195000")) {
            nonuseBg.setVisibility(View.VISIBLE);
            noUse = true;
        } else {
            nonuseBg.setVisibility(View.GONE);
            noUse = false;
            // Leaving scrap clears the reason and its radios so that a stale reason is not kept.
            // The head count is left alone.
            noUseReason = "";
            setNormalBorder(nouseBrokenLegRadioBg);
            setNormalBorder(nouseBloodRadioBg);
            setNormalBorder(nousePustuleRadioBg);
            setNormalBorder(nouseTraumaRadioBg);
            setNormalBorder(nouseCustomerChargebackRadioBg);
            nouseBrokenLegRadio.setChecked(false);
            nouseBloodRadio.setChecked(false);
            nouseTraumaRadio.setChecked(false);
            nousePustuleRadio.setChecked(false);
            nouseCustomerChargebackRadio.setChecked(false);
        }
    }

    /**
     * The product name goes to whichever code field's label matches the type selected when the
     * result arrives. For the hat type, or when no type is chosen, it is dropped.
     */
    @Override
    public void productRankSucess(ProductRank productRank) {
        if (rfidType == tempStorageRfidType) {
            productNameTv.setText(productRank.getFProductName());
        } else if (rfidType == tempStorageRfidType2) {
            anotherProductNameTv.setText(productRank.getFProductName());
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first toast. It needs at least one code
     * and a modification, then the hat tag if changeRfid is set, then a head count. Only then does
     * it build the record and pass it to the presenter.
     */
    private void saveInfo() {
        // Either code alone is enough, so a save works with only the second field filled.
        if ((qrCodeOrRfid.length() == 0 && qrCodeOrRfid2.length() == 0) || productModifySelect == -1) {
            ToastUtils.showShort("信息不完整!");
            return;
        }

        // A modification that needs a new tag cannot be saved without a hat scan.
        if (changeRfid && chrismasRfidBean == null) {
            ToastUtils.showShort("信息不完整!");
            return;
        }

        if (pigNumberSelect.equals("")) {
            ToastUtils.showShort("请选择头数!");
            return;
        }

        StringBuilder oldRfidBuilder = new StringBuilder();
        // Joins the codes with a comma. For example, "A" and "B" give "A,B", "A" alone gives "A",
        // and "B" alone gives "B".
        if (qrCodeOrRfid.length() > 0) {
            oldRfidBuilder.append(qrCodeOrRfid);
            if (qrCodeOrRfid2.length() > 0) {
                oldRfidBuilder.append(",").append(qrCodeOrRfid2);
            }
            // 只有第二个rfid
        } else if (qrCodeOrRfid2.length() >= 0) {
            oldRfidBuilder.append(qrCodeOrRfid2);
        }
        ProductTempStorageInfo ptsi = new ProductTempStorageInfo();
        ptsi.setOldRfid(oldRfidBuilder.toString());
        // With a new tag, the new RFID is the hat EPC. Otherwise old and new get the same joined
        // string.
        if (changeRfid) {
            ptsi.setNewRfid(chrismasRfidBean.getEpc());
        } else {
            ptsi.setNewRfid(oldRfidBuilder.toString());
        }
        ptsi.setProductModify(mPresenter.getProductModifyList().get(productModifySelect));
        ptsi.setNumber(pigNumberSelect);
        // Sends the reason only for scrap, and otherwise an empty string. Scrap with no reason
        // chosen also sends "".
        if (noUse) {
            ptsi.setReason(noUseReason);
        } else {
            ptsi.setReason("");
        }
        // The form is not cleared here; saveSuccess does that when the presenter reports success.
        mPresenter.saveTempStorageProductInfo(ptsi);

    }

    /**
     * Border helpers that draw the selected or unselected look on the layouts that act as radio
     * backgrounds.
     */
    private void setNormalBorder(LinearLayout linearLayout) {
        linearLayout.setBackground(getResources().getDrawable(R.drawable.radio_normal_border));
    }

    private void setSelectBorder(LinearLayout linearLayout) {
        linearLayout.setBackground(getResources().getDrawable(R.drawable.radio_select_border));
    }
}
