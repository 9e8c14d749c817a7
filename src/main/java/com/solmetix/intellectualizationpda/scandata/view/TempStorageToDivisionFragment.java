/*
 * Screen for moving product from temporary storage to division. The user picks one of four scan
 * slots: two sow ear-tag slots and two Christmas-tree-tag slots. Each scan passed to setRfidBean
 * fills the chosen slot. Christmas-tree scans ask the presenter for the product rank, and a
 * confirmed repeat also asks for the pig count; the answers return through productRankSucess and
 * pigNumber. saveInfo requires at least one tag of each kind and a summed pig count that covers
 * the number of ear tags, then sends the comma-joined EPCs to the presenter. Slot choice lives in
 * rfidType, scans in four bean fields, and scan histories in four lists.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 临时仓位到分割
 */

public class TempStorageToDivisionFragment extends BaseFragment<TempStorageToDivisionPresenter> implements TempStorageToDivisionFragmentInterface.View {
    /**
     * Each slot has a background layout and a radio button; onClick handles a tap on either of
     * them the same way.
     */
    @BindView(R.id.temp_storage_division_merichrismas_type_radio_bg)
    LinearLayout merichrismasRfidTypeRadioBg;
    @BindView(R.id.temp_storage_division_merichrismas_type_radio)
    RadioButton merichrismasTypeRadio;
    @BindView(R.id.temp_storage_division_rfid_type_radio_bg)
    LinearLayout rfidTypeRadioBg;
    @BindView(R.id.temp_storage_division_rfid_type_radio)
    RadioButton rfidTypeRadio;
    @BindView(R.id.temp_storage_division_marychrismes_rfid)
    LinearLayout tempStorageChrismasRfid;
    @BindView(R.id.temp_storage_division_marychrismes_idnum)
    TextView tempStorageChristmasTextView;
    @BindView(R.id.temp_storage_division_idnum)
    TextView tempStorageRfidTextView;
    @BindView(R.id.temp_storage_division_merichrismas_type_radio_bg_2)
    LinearLayout merichrismasRfidTypeRadioBg2;
    @BindView(R.id.temp_storage_division_merichrismas_type_radio_2)
    RadioButton merichrismasTypeRadio2;
    @BindView(R.id.temp_storage_division_rfid_type_radio_bg_2)
    LinearLayout rfidTypeRadioBg2;
    @BindView(R.id.temp_storage_division_rfid_type_radio_2)
    RadioButton rfidTypeRadio2;
    @BindView(R.id.temp_storage_division_marychrismes_idnum_2)
    TextView tempStorageChristmasTextView2;
    @BindView(R.id.temp_storage_division_idnum_2)
    TextView tempStorageRfidTextView2;
    @BindView(R.id.temp_storage_division_rfid_product_name_value)
    TextView productNameTv;
    @BindView(R.id.temp_storage_division_rfid_another_product_name_value)
    TextView anotherProductNameTv;
    private final int tempStorageRfidType = 1;//母猪耳标扫描获取rfid
    private final int tempStorageChrismasType = 2;//圣诞树挂牌扫描获取rfid
    private final int tempStorageRfidType2 = 3;//另一个母猪耳标扫描获取rfid
    private final int tempStorageChrismasType2 = 4;//另一个圣诞树挂牌扫描获取rfid
    /**
     * -1 means no slot has been chosen yet; setRfidBean matches none of its branches then, so
     * scans are ignored until a slot is picked.
     */
    private int rfidType = -1;

    /**
     * Current scan in each slot. setRfidBean sets them, resetView nulls them, and saveInfo reads
     * them to build the EPC strings it saves.
     */
    private InventoryBean rfidBean;
    private InventoryBean chrismasRfidBean;
    private InventoryBean rfidBean2;
    private InventoryBean chrismasRfidBean2;

    /**
     * Per-slot EPC histories used to spot a repeated scan. rfid1List serves
     * tempStorageChrismasType, rfid2List tempStorageChrismasType2, rfid3List tempStorageRfidType
     * and rfid4List tempStorageRfidType2. Entries stay unique because an EPC is added only when it
     * is absent.
     */
    private ArrayList<String> rfid1List = new ArrayList<String>();
    private ArrayList<String> rfid2List = new ArrayList<String>();
    private ArrayList<String> rfid3List = new ArrayList<String>();
    private ArrayList<String> rfid4List = new ArrayList<String>();

    /**
     * Pig count per scanned EPC, as delivered to pigNumber; a repeated EPC overwrites its entry,
     * so each tag counts once in saveInfo.
     */
    private Map<String, String> rfidPigNumberMap = new HashMap<>();

    public TempStorageToDivisionFragment() {
    }

    /**
     * The bean is stored and its EPC shown before the duplicate check, so a repeated tag stays in
     * the slot unless the user cancels. A repeat opens a confirm dialog; a first-time EPC is added
     * to that slot's history instead.
     */
    public void setRfidBean(InventoryBean rfidBean) {
        if (rfidType == tempStorageRfidType) {
            this.rfidBean = rfidBean;
            tempStorageRfidTextView.setText(rfidBean.getEpc());
            if (rfid3List.contains(rfidBean.getEpc())) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("RFID编码一致，是否保存？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel calls resetView, which clears all four slots and both
                                // product labels, not only the slot just scanned.
                                resetView();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Confirming a repeated ear-tag scan does nothing more, since the bean and its
                    // text are already set.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                rfid3List.add(rfidBean.getEpc());
            }
            // Once the history passes 600 entries, the oldest 300 are dropped; it grows by at most
            // one per scan, so 601 entries become 301. Below that limit cleanList1 stays empty and
            // removeAll removes nothing.
            ArrayList<String> cleanList1 = new ArrayList<String>();
            if (rfid3List.size() > 600) {
                for (int i = 0; i < 300; i++) {
                    cleanList1.add(rfid3List.get(i));
                }
            }
            rfid3List.removeAll(cleanList1);
        } else if (rfidType == tempStorageRfidType2) {
            this.rfidBean2 = rfidBean;
            tempStorageRfidTextView2.setText(rfidBean.getEpc());
            if (rfid4List.contains(rfidBean.getEpc())) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("RFID编码一致，是否保存？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetView();
                            }
                        }).setPositiveButton("确定", null).show();
            } else {
                rfid4List.add(rfidBean.getEpc());
            }
            ArrayList<String> cleanList1 = new ArrayList<String>();
            if (rfid4List.size() > 600) {
                for (int i = 0; i < 300; i++) {
                    cleanList1.add(rfid4List.get(i));
                }
            }
            rfid4List.removeAll(cleanList1);
        } else if (rfidType == tempStorageChrismasType) {
            this.chrismasRfidBean = rfidBean;
            tempStorageChristmasTextView.setText(rfidBean.getEpc());
            if (rfid1List.contains(rfidBean.getEpc())) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("RFID编码一致，是否保存？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetView();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a repeated Christmas-tree tag, confirming requests both the product
                        // rank and the pig count; the pig count comes back through pigNumber and
                        // feeds the check in saveInfo.
                        mPresenter.productRank(rfidBean.getEpc());
                        mPresenter.getRfidPigNumber(rfidBean.getEpc());
                    }
                }).show();
            } else {
                rfid1List.add(rfidBean.getEpc());
                // This branch, for a first-time tag, requests only the product rank.
                mPresenter.productRank(rfidBean.getEpc());
            }
            ArrayList<String> cleanList1 = new ArrayList<String>();
            if (rfid1List.size() > 600) {
                for (int i = 0; i < 300; i++) {
                    cleanList1.add(rfid1List.get(i));
                }
            }
            rfid1List.removeAll(cleanList1);
        } else if (rfidType == tempStorageChrismasType2) {
            this.chrismasRfidBean2 = rfidBean;
            tempStorageChristmasTextView2.setText(rfidBean.getEpc());
            if (rfid2List.contains(rfidBean.getEpc())) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("RFID编码一致，是否保存？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetView();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same requests as in the first Christmas-tree slot, using the scanned
                        // EPC.
                        mPresenter.productRank(rfidBean.getEpc());
                        mPresenter.getRfidPigNumber(rfidBean.getEpc());
                    }
                }).show();
            } else {
                rfid2List.add(rfidBean.getEpc());
                // A first-time tag in the second Christmas-tree slot likewise requests only the
                // product rank.
                mPresenter.productRank(rfidBean.getEpc());
            }
            ArrayList<String> cleanList1 = new ArrayList<String>();
            if (rfid2List.size() > 600) {
                for (int i = 0; i < 300; i++) {
                    cleanList1.add(rfid2List.get(i));
                }
            }
            rfid2List.removeAll(cleanList1);
        }
    }

    /**
     * Hands the options list straight to the presenter; the fragment keeps no reference of its
     * own.
     */
    public void setProductModifies(List<ProductModify> productModifies) {
        mPresenter.setProductModifyList(productModifies);
    }

    /**
     * Clears texts, radio checks and all four beans. rfidType is kept, so the next scan still
     * fills the last chosen slot. The EPC histories are left as they are; rfidPigNumberMap is
     * emptied, so the counts of the tags cleared here no longer add up at the next save.
     */
    private void resetView() {
        tempStorageChristmasTextView.setText("PDA扫描时自动显示");
        tempStorageChristmasTextView2.setText("PDA扫描时自动显示");
        tempStorageRfidTextView.setText("PDA扫描时自动显示");
        tempStorageRfidTextView2.setText("PDA扫描时自动显示");
        productNameTv.setText("");
        anotherProductNameTv.setText("");

        setNormalBorder(rfidTypeRadioBg);
        setNormalBorder(rfidTypeRadioBg2);
        setNormalBorder(merichrismasRfidTypeRadioBg);
        setNormalBorder(merichrismasRfidTypeRadioBg2);
        merichrismasTypeRadio.setChecked(false);
        merichrismasTypeRadio2.setChecked(false);
        rfidTypeRadio.setChecked(false);
        rfidTypeRadio2.setChecked(false);

        rfidBean = null;
        rfidBean2 = null;
        chrismasRfidBean = null;
        chrismasRfidBean2 = null;
        rfidPigNumberMap.clear();
    }

    /**
     * The TipsPopup cannot be closed with the back button or by touching outside it; isShowCancel
     * decides whether it shows a cancel button.
     */
    private void pop(String content, boolean isShowCancel) {
        Drawable drawable = getResources().getDrawable(R.drawable.popup_border);
        TipsPopup tipsPopup = new TipsPopup(getContext());
        tipsPopup.setContent(content);
        tipsPopup.setBackground(drawable);
        tipsPopup.showCancelBtn(isShowCancel);
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tipsPopup)
                .show();
    }

    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder().tipType(2).build(null);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_temp_storage_to_division;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.temp_storage_division_save, R.id.temp_storage_division_merichrismas_type_radio,
            R.id.temp_storage_division_rfid_type_radio, R.id.temp_storage_division_rfid_type_radio_bg,
            R.id.temp_storage_division_rfid_type_radio_2, R.id.temp_storage_division_rfid_type_radio_bg_2,
            R.id.temp_storage_division_merichrismas_type_radio_2, R.id.temp_storage_division_merichrismas_type_radio_bg,
            R.id.temp_storage_division_merichrismas_type_radio_bg_2})
    public void onClick(View v) {
        // Each slot case highlights its own background, clears the other three, checks only its
        // own radio and sets rfidType, so exactly one slot is active afterwards.
        switch (v.getId()) {
            case R.id.temp_storage_division_save:
                saveInfo();
                break;
            case R.id.temp_storage_division_rfid_type_radio_bg_2:
            case R.id.temp_storage_division_rfid_type_radio_2:
                setSelectBorder(rfidTypeRadioBg2);
                setNormalBorder(merichrismasRfidTypeRadioBg);
                setNormalBorder(merichrismasRfidTypeRadioBg2);
                setNormalBorder(rfidTypeRadioBg);
                merichrismasTypeRadio.setChecked(false);
                merichrismasTypeRadio2.setChecked(false);
                rfidTypeRadio.setChecked(false);
                rfidTypeRadio2.setChecked(true);
                rfidType = tempStorageRfidType2;
                break;
            case R.id.temp_storage_division_rfid_type_radio_bg:
            case R.id.temp_storage_division_rfid_type_radio:
                setSelectBorder(rfidTypeRadioBg);
                setNormalBorder(merichrismasRfidTypeRadioBg);
                setNormalBorder(merichrismasRfidTypeRadioBg2);
                setNormalBorder(rfidTypeRadioBg2);
                merichrismasTypeRadio.setChecked(false);
                merichrismasTypeRadio2.setChecked(false);
                rfidTypeRadio.setChecked(true);
                rfidTypeRadio2.setChecked(false);
                rfidType = tempStorageRfidType;
                break;
            case R.id.temp_storage_division_merichrismas_type_radio_bg_2:
            case R.id.temp_storage_division_merichrismas_type_radio_2:
                setSelectBorder(merichrismasRfidTypeRadioBg2);
                setNormalBorder(merichrismasRfidTypeRadioBg);
                setNormalBorder(rfidTypeRadioBg);
                setNormalBorder(rfidTypeRadioBg2);
                merichrismasTypeRadio2.setChecked(true);
                merichrismasTypeRadio.setChecked(false);
                rfidTypeRadio.setChecked(false);
                rfidTypeRadio2.setChecked(false);
                rfidType = tempStorageChrismasType2;
                break;
            case R.id.temp_storage_division_merichrismas_type_radio_bg:
            case R.id.temp_storage_division_merichrismas_type_radio:
                setSelectBorder(merichrismasRfidTypeRadioBg);
                setNormalBorder(merichrismasRfidTypeRadioBg2);
                setNormalBorder(rfidTypeRadioBg);
                setNormalBorder(rfidTypeRadioBg2);
                merichrismasTypeRadio.setChecked(true);
                merichrismasTypeRadio2.setChecked(false);
                rfidTypeRadio.setChecked(false);
                rfidTypeRadio2.setChecked(false);
                rfidType = tempStorageChrismasType;
                break;
        }
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // At least one ear-tag bean and at least one Christmas-tree bean are required; a failed
        // check only shows a toast and keeps the screen as it is.
        if (rfidBean == null && rfidBean2 == null) {
            ToastUtils.showShort("信息不完整!");
            return;
        }
        if (chrismasRfidBean2 == null && chrismasRfidBean == null) {
            ToastUtils.showShort("信息不完整!");
            return;
        }
        // With an empty map the sum stays 0, so the count check below fails.
        float pigNumber = 0;
        // Adds up the counts stored in the map since the last reset. Float.parseFloat throws on a
        // value that is not a number. For example, {"A":"1","B":"1.0"} gives 2.0.
        for (Map.Entry<String, String> kv : rfidPigNumberMap.entrySet()) {
            pigNumber += Float.parseFloat(kv.getValue());
        }
        // The required sum equals the number of ear-tag beans set: one needs at least 1 and two
        // need at least 2. For example, both ear tags with counts {"X":"1"} sum to 1.0, which
        // fails, shows the popup and resets the screen.
        if (rfidBean == null || rfidBean2 == null) {
            if (pigNumber < 1) {
                pop("钩子上猪的数量无法满足为扁担钩上的猪的数量为1，请重新分配扫描", false);
                resetView();
                return;
            }
        } else {
            if (pigNumber < 2) {
                pop("钩子上猪的数量无法满足为扁担钩上的猪的数量为1，请重新分配扫描", false);
                resetView();
                return;
            }
        }

        // EPCs are joined with a comma: two filled slots give "A,B" and one gives just its EPC.
        // Ear-tag EPCs become newRfid and Christmas-tree EPCs become oldRfid.
        StringBuilder rfid = new StringBuilder();
        if (rfidBean != null) {
            rfid.append(rfidBean.getEpc());
            if (rfidBean2 != null) {
                rfid.append(",");
                rfid.append(rfidBean2.getEpc());
            }
        } else if (rfidBean2 != null) {
            rfid.append(rfidBean2.getEpc());
        }
        StringBuilder chrismasRfid = new StringBuilder();
        if (chrismasRfidBean != null) {
            chrismasRfid.append(chrismasRfidBean.getEpc());
            if (chrismasRfidBean2 != null) {
                chrismasRfid.append(",");
                chrismasRfid.append(chrismasRfidBean2.getEpc());
            }
        } else if (chrismasRfidBean2 != null) {
            chrismasRfid.append(chrismasRfidBean2.getEpc());
        }
        ProductTempStorageInfo productTempStorageInfo = new ProductTempStorageInfo();
        productTempStorageInfo.setOldRfid(chrismasRfid.toString());
        productTempStorageInfo.setNewRfid(rfid.toString());
        mPresenter.saveTempStorageToDivisionProductInfo(productTempStorageInfo);
    }

    @Override
    public void pigNumber(String pigNumber, String rfidNo) {
        // The count is stored under its EPC before the popup shows it.
        rfidPigNumberMap.put(rfidNo, pigNumber);
        pop("现在上面还有" + pigNumber + "头猪，是否继续操作？", true);
    }

    /**
     * setNormalBorder and setSelectBorder swap the layout background between two drawables to mark
     * which slot is active.
     */
    private void setNormalBorder(LinearLayout linearLayout) {
        linearLayout.setBackground(getResources().getDrawable(R.drawable.radio_normal_border));
    }

    private void setSelectBorder(LinearLayout linearLayout) {
        linearLayout.setBackground(getResources().getDrawable(R.drawable.radio_select_border));
    }

    @Override
    public void saveSuccess() {
        // Clears the screen after the presenter reports a successful save.
        resetView();
    }

    @Override
    public void productRankSucess(ProductRank productRank) {
        // The label is chosen by rfidType when the response arrives, not when the scan was made;
        // while an ear-tag slot is active, no name is shown.
        if (rfidType == tempStorageChrismasType) {
            productNameTv.setText(productRank.getFProductName());
        } else if (rfidType == tempStorageChrismasType2) {
            anotherProductNameTv.setText(productRank.getFProductName());
        }
    }
}
