/*
 * Drives a screen that pairs a scanned RFID tag with a product level and a track number and saves
 * them through RemoveAcidPresenter. A scan arrives in setRfidBean, which asks the presenter for
 * the tag's existing rank; productRankSucess then records whether the product already exists.
 * Level and track are chosen from RemoveAcidPopup lists, and currentShowViewType tells the shared
 * dismissal callback which list was open. A known product is saved in one call; a new level takes
 * two: saveRemoveAcidProductLevel first, then saveSuccess sends the product info, and
 * saveRemoveAcidStorageSuccess clears the form.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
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
import com.solmetix.intellectualizationpda.scandata.bean.ProductLevel;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRfidInfo;
import com.solmetix.intellectualizationpda.scandata.bean.TrackNumber;

import java.util.ArrayList;
import java.util.List;

public class RemoveAcidFragment extends BaseFragment<RemoveAcidPresenter> implements RemoveAcidFragmentInterface.View, RemoveAcidPopup.OnItemClickListener {

    @BindView(R.id.level)
    TextView levelTextView;
    @BindView(R.id.track_num)
    TextView trackNumTextView;
    @BindView(R.id.idnum)
    TextView rfidTextView;

    private final int popTypeProductLevel = 1;
    private final int popTypeTrackNumber = 2;

    /**
     * Records which list the open popup shows; it is set before pop so that onClick(int) knows
     * whether the returned index is a level or a track.
     */
    private int currentShowViewType = popTypeProductLevel;

    /**
     * Indexes into the presenter's level and track lists, where -1 means nothing is chosen yet.
     */
    private int productLevelSelect = -1;
    private int trackNumberSelect = -1;
    private InventoryBean rfidBean;
    /**
     * Holds the rank returned for the current tag when it carries a product code; while it is set,
     * saving skips the level update.
     */
    private ProductRank exsitedProduct;
    /**
     * EPCs already handled in this session, used to ask for confirmation when the same tag is
     * scanned again.
     */
    private ArrayList<String> rfidList = new ArrayList<>();
    public void setRfidBean(final InventoryBean rfidbean) {
        rfidBean = rfidbean;
        rfidTextView.setText(rfidbean.getEpc());
        // A repeat EPC is not sent on straight away: the dialog either clears the form or, on
        // confirm, looks the rank up again.
        if (rfidList.contains(rfidBean.getEpc())){
            new AlertDialog.Builder(getActivity()).setTitle("提示")
                    .setMessage("RFID编码一致，是否保存？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetView();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.productRank(rfidbean.getEpc());
                        }
                    }).show();
        }else {
            // A new EPC is remembered before the lookup, so a second scan of the same tag reaches
            // the dialog branch.
            rfidList.add(rfidbean.getEpc());
            mPresenter.productRank(rfidbean.getEpc());
        }

        // Caps the remembered EPCs: once the list passes 600 entries, the oldest 300 are removed,
        // so 601 entries shrink to 301. Entries are unique, so removeAll drops exactly those 300.
        ArrayList<String> temp = new ArrayList<>();
        if (rfidList.size() > 600){
            for (int i = 0; i < 300;i ++){
                temp.add(rfidList.get(i));
            }
        }
        rfidList.removeAll(temp);
    }

    /**
     * Clears the displayed values and all selection state, so saveInfo reports the form incomplete
     * until a new tag and track are chosen.
     */
    private void resetView() {
        rfidTextView.setText("PDA扫描时自动显示");
        trackNumTextView.setText("");
        levelTextView.setText("");
        productLevelSelect = -1;
        trackNumberSelect = -1;
        rfidBean = null;
        exsitedProduct = null;
    }
    public void setProductLevelList(List<ProductLevel> productLevelList) {
        mPresenter.setProductLevelList(productLevelList);
    }

    public void setTrackNumberList(List<TrackNumber> trackNumberList) {
        mPresenter.setTrackNumberList(trackNumberList);
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_remove_acid;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder().tipType(2).build(null);
    }

    @OnClick({R.id.level, R.id.show_product_level, R.id.show_track_num, R.id.track_num, R.id.remove_acid_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level:
            case R.id.show_product_level:
                currentShowViewType = popTypeProductLevel;
                pop(popTypeProductLevel);
                break;
            case R.id.track_num:
            case R.id.show_track_num:
                currentShowViewType = popTypeTrackNumber;
                pop(popTypeTrackNumber);
                break;
            case R.id.remove_acid_save:
                saveInfo();
                break;
        }
    }

    /**
     * A save needs a tag and a track, plus either a chosen level or an existing product; otherwise
     * it toasts that the information is incomplete.
     */
    private void saveInfo(){
        if (rfidBean!=null) {
            if (trackNumberSelect == -1) {
                ToastUtils.showShort("信息不完整!");
                return ;
            }
            if(productLevelSelect != -1 || exsitedProduct != null){
                // For an existing product, only its code is filled into the ProductLevel, and the
                // info is saved directly without updating the level.
                if (exsitedProduct != null){//存在则不需要更新等级的数据了
                    ProductRfidInfo productRfidInfo = new ProductRfidInfo();
                    ProductLevel productLevel = new ProductLevel();
                    productLevel.setFProductCode(exsitedProduct.getFProductCode());
                    TrackNumber trackNumber = mPresenter.getTrackNumberList().get(trackNumberSelect);

                    productRfidInfo.setProductLevel(productLevel);
                    productRfidInfo.setRfid(rfidBean.getEpc());
                    productRfidInfo.setTrackId(trackNumber.getFTrackCode());
                    mPresenter.saveRemoveAcidProductInfo(productRfidInfo);
                }else {//最新或者修改的产品
                    // For a new or changed level, the level is saved first and the product info
                    // follows in saveSuccess.
                    saveProductLevel();
                }
            }else{
                ToastUtils.showShort("信息不完整!");
                return ;
            }
        }else{
            ToastUtils.showShort("信息不完整!");
            return ;
        }
    }

    /**
     * Builds the save payload from the current selections; productLevelSelect and
     * trackNumberSelect must be valid indexes here, because List.get throws on -1.
     */
    private ProductRfidInfo productRfidInfo(){
        ProductLevel productLevel = mPresenter.getProductLevelList().get(productLevelSelect);
        TrackNumber trackNumber = mPresenter.getTrackNumberList().get(trackNumberSelect);
        ProductRfidInfo productRfidInfo = new ProductRfidInfo();
        productRfidInfo.setRfid(rfidBean.getEpc());
        productRfidInfo.setProductLevel(productLevel);
        productRfidInfo.setTrackId(trackNumber.getFTrackCode());
        return productRfidInfo;
    }
    private void saveProductLevel(){
        mPresenter.saveRemoveAcidProductLevel(productRfidInfo());
    }

    /**
     * 显示弹框
     * @param type 显示等级，还是轨道
     */
    private void pop(int type) {
        // Refuses to open a popup over a null or empty list and toasts the load failure instead.
        switch (type){
            case popTypeProductLevel:
                if (mPresenter.getProductLevelList() == null || mPresenter.getProductLevelList().size() == 0){
                    ToastUtils.showShort("获取产品等级信息失败");
                    return ;
                }
                break;
            case popTypeTrackNumber:
                if (mPresenter.getTrackNumberList() == null || mPresenter.getTrackNumberList().size() == 0){
                    ToastUtils.showShort("获取产品轨道信息失败");
                    return ;
                }
                break;
            default:break;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.popup_border);
        XPopup.Builder builder = new XPopup.Builder(getContext());
        RemoveAcidPopup centerList = new RemoveAcidPopup(getContext());
        centerList.setOnItemClickListener(this);
        centerList.setBackground(drawable);
        builder.asCustom(centerList).show();
        // Selection and data are applied after show(); an earlier choice is preselected, so
        // reopening the list highlights it.
        switch (type) {
            case popTypeProductLevel:
                if (productLevelSelect != -1){
                    centerList.setSelectPosition(productLevelSelect);
                }
                centerList.showData(mPresenter.productLevels());
                break;
            case popTypeTrackNumber:
                if (trackNumberSelect != -1){
                    centerList.setSelectPosition(trackNumberSelect);
                }
                centerList.showData(mPresenter.trackNumbers());
                break;
        }
    }

    @Override
    public void onClick(int selectPosition) {
        // A value of -1 comes from a popup dismissed without any row tapped, and it leaves the
        // fields untouched.
        if (selectPosition == -1) {
            return;
        }
        switch (currentShowViewType) {
            case popTypeTrackNumber:
                // The track label is read from trackNumbers(), while saving later reads
                // getTrackNumberList() at the same index.
                String trackNum = mPresenter.trackNumbers()[selectPosition];
                trackNumTextView.setText(trackNum);
                trackNumberSelect = selectPosition;
                break;
            case popTypeProductLevel:
                ProductLevel productLevel = mPresenter.getProductLevelList().get(selectPosition);
                levelTextView.setText(productLevel.getFProductName());
                productLevelSelect = selectPosition;
                // Picking a level by hand drops the existing product, so saveInfo goes through the
                // two-step level save.
                exsitedProduct = null;
                break;
        }
    }

    @Override
    public void saveSuccess() {
        // This is the second step of a new-level save: once the level is stored, the product info
        // is sent with the same selections.
        mPresenter.saveRemoveAcidProductInfo(productRfidInfo());
    }

    @Override
    public void saveRemoveAcidStorageSuccess() {
        resetView();
    }

    @Override
    public void productRankSucess(ProductRank productRank) {
        // The level label is updated only for a non-null rank. exsitedProduct is kept only when
        // the rank has a product code; otherwise the form is treated as a new product.
        if (productRank != null) {
            levelTextView.setText(productRank.getFProductName());
        }
        if (productRank == null){
            exsitedProduct = null;
        }else if (productRank.getFProductCode() != null){
            exsitedProduct = productRank;
        }else {
            exsitedProduct = null;
        }
    }
}
