/*
 * Hosts three tab pages (acid-removal store, temp store and temp-to-division) and sends each RFID
 * read to whichever page is showing. After the pager's first layout it asks the presenter for
 * product levels, track numbers and entry modes. The callbacks pass levels and tracks to the
 * acid-removal page and entry modes to the temp-store page. On every resume the RFID module is set
 * up and linked. Pressing key 523 starts one inventory per press, and each read vibrates, rings
 * and is passed to the current page. The bluetooth and setting buttons open the Bluetooth pages.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseConfig;
import com.solmetix.intellectualizationpda.base.BaseFragment;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.solmetix.intellectualizationpda.rfid.rfidutils.MYViewPagerAdapter;
import com.solmetix.intellectualizationpda.scandata.bean.ProductLevel;
import com.solmetix.intellectualizationpda.scandata.bean.ProductModify;
import com.solmetix.intellectualizationpda.scandata.bean.TrackNumber;
import com.solmetix.intellectualizationpda.scandata.blue.BleServiceActivity;
import com.solmetix.intellectualizationpda.scandata.blue.BleSettingActivity;
import com.solmetix.intellectualizationpda.utils.SystemRingUtil;
import com.solmetix.intellectualizationpda.utils.Utils;
import com.solmetix.intellectualizationpda.utils.VibrateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码，RFID扫描产品信息页面
 */
public class ScanProductInfoActivity extends BaseActivity<ScanProductInfoPresenter> implements ScanProductInfoInterface.View {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private RemoveAcidFragment removeAcidFragment;    //排酸库
    private TempStorageFragment tempStorageFragment;    //暂存
    private TempStorageToDivisionFragment tempStorageToDivisionFragment; //暂存-分割
    private List<TrackNumber> trackNumbers;      //轨道信息
    private List<ProductLevel> productLevels;        //产品等级
    private List<ProductModify> productModifies;    //录入方式
    /**
     * Set on the first key-down and cleared on key-up. Repeated key-down events from a held key
     * therefore start the reader only once.
     */
    private boolean startFlag = false; //是否已开始盘点

    @Override
    protected void initData() {

    }

    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder()
                .isHome(true)
                .ifToolBar(false)
                .build(this);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_scan_product_info;
    }

    @Override
    public void initView() {

        initTabLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replies to these three requests are written into the fragments' presenters, which exist
        // only once the pager has made its pages in its first layout, so they are sent after it.
        viewpager.post(() -> {
            mPresenter.getProductLevel();      //获取产品等级
            mPresenter.getTrackNumber();             //获取排酸轨道信息
            mPresenter.getProductModifyInfo();      //获取录入方式
        });
    }

    /**
     * Runs on every resume, including the return from the Bluetooth pages. The module is
     * initialised before linkToRfid(this) is called.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.initRfidModle();
        mPresenter.linkToRfid(this);
    }

    /**
     * The titles array and fragment list share indexes, so tab 0 is the acid-removal page, 1 the
     * temp store and 2 temp-to-division. receiveRfidNumSuccess depends on this order.
     */
    private void initTabLayout() {
        String[] str = {"排酸库", "暂存库", "暂存-分割"};
        List<BaseFragment> fragmentList = new ArrayList<>();
        removeAcidFragment = new RemoveAcidFragment();    //排酸Fragment
        tempStorageFragment = new TempStorageFragment();  //暂存Fragment
        tempStorageToDivisionFragment = new TempStorageToDivisionFragment();  //暂存-分割Fragment
        fragmentList.add(removeAcidFragment);
        fragmentList.add(tempStorageFragment);
        fragmentList.add(tempStorageToDivisionFragment);
        MYViewPagerAdapter titlevPagerAdapter = new MYViewPagerAdapter(
                getSupportFragmentManager(), str, fragmentList);
        viewpager.setAdapter(titlevPagerAdapter);
        // With three pages, a limit of 3 keeps all of them created. The three fragment fields can
        // then be used whichever tab is showing.
        viewpager.setOffscreenPageLimit(3);

        // Passing false (no auto-refresh) means later adapter changes do not rebuild the tabs and
        // drop the custom views set below.
        tabLayout.setupWithViewPager(viewpager, false);

        // 8dp vertical and 23dp horizontal padding, converted to pixels once and reused by the tab
        // listener.
        int padding_tv8 = Utils.dip2px(this, 8);
        int padding_tv23 = Utils.dip2px(this, 23);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView textView = new TextView(this);
                textView.setText(tab.getText());
                textView.setGravity(Gravity.CENTER);

                // Tab 0 starts selected, so it gets the filled background and the other tabs get
                // the outlined one. Both branches use the same text style and padding.
                if (i == 0) {
                    textView.setTextAppearance(this, R.style.rfid_tabtextwhite);
                    textView.setBackgroundResource(R.drawable.rfid_40white_radius4);
                    textView.setPadding(padding_tv23, padding_tv8, padding_tv23, padding_tv8);
                } else {
                    textView.setTextAppearance(this, R.style.rfid_tabtextwhite);
                    textView.setBackgroundResource(R.drawable.rfid_transprent_radius4_sidewhite);
                    textView.setPadding(padding_tv23, padding_tv8, padding_tv23, padding_tv8);
                }
                tab.setCustomView(textView);
            }
        }
        // Swaps the filled and outlined backgrounds as the selection moves, and sets the padding
        // again each time.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextAppearance(ScanProductInfoActivity.this, R.style.rfid_tabtextwhite);
                tv.setPadding(padding_tv23, padding_tv8, padding_tv23, padding_tv8);
                tv.setBackgroundResource(R.drawable.rfid_40white_radius4);
                //若tab切换，检查是否已经连接蓝牙,否则提示请连接蓝牙
                App app = (App) getApplication();
                // With no reader the switch still happens; the user is only told to set up
                // Bluetooth.
                if (app.getReader() == null) {
                    ToastUtils.showShort("请配置蓝牙!");
                    return;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextAppearance(ScanProductInfoActivity.this, R.style.rfid_tabtextwhite);
                tv.setPadding(padding_tv23, padding_tv8, padding_tv23, padding_tv8);
                tv.setBackgroundResource(R.drawable.rfid_transprent_radius4_sidewhite);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //按下触发按键，开始盘点
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            // Returning true consumes the key even while an inventory is running, so the default
            // handling never sees it.
            case 523:
                if (!startFlag) {
                    startFlag = true;
                    mPresenter.startRfid();
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 松开触发按键，重置盘点标记
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 523:
                // Clearing the flag lets the next press start the reader again.
                startFlag = false;
                break;
            default:
                break;

        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 523:
                // Consuming the long press keeps the default long-press handling away from the
                // trigger key.
                return true;
            default:
                break;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void receiveRfidNumSuccess(InventoryBean data) {
        // The work is posted to the UI thread before any fragment is touched. The vibration takes
        // removeAcidFragment's activity, which is this activity, and lasts 500 ms. The read goes
        // to the fragment whose index matches the current pager item.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VibrateUtil.vibrate(removeAcidFragment.getActivity(), 500);
                SystemRingUtil.playSystemRing();
                if (viewpager.getCurrentItem() == 0) {
                    removeAcidFragment.setRfidBean(data);
                } else if (viewpager.getCurrentItem() == 1) {
                    tempStorageFragment.setRfidBean(data);
                } else if (viewpager.getCurrentItem() == 2) {
                    tempStorageToDivisionFragment.setRfidBean(data);
                }
            }
        });
    }

    @Override
    public void productLevels(List<ProductLevel> productLevels) {
        // Keeps only the first entry for each product code and preserves the order, so codes [P1,
        // P2, P1] leave the first P1 and then P2. The list lookup is linear, so the work grows
        // with the square of the list size.
        List<ProductLevel> remainList = new ArrayList<>();
        List<String> definedCodeList = new ArrayList<>();
        for (int x = 0; x < productLevels.size(); x++) {
            ProductLevel productLevel = productLevels.get(x);
            if (!definedCodeList.contains(productLevel.getFProductCode())) {
                definedCodeList.add(productLevel.getFProductCode());
                remainList.add(productLevel);
            }
        }
        this.productLevels = remainList;
        removeAcidFragment.setProductLevelList(remainList);
    }

    @Override
    public void trackNums(List<TrackNumber> trackNumbers) {
        this.trackNumbers = trackNumbers;
        // Only the acid-removal page receives the track list.
        removeAcidFragment.setTrackNumberList(trackNumbers);
    }

    @Override
    public void productModifyInfos(List<ProductModify> productModifies) {
        this.productModifies = productModifies;
        // Only the temp-store page receives the entry modes.
        tempStorageFragment.setProductModifies(productModifies);
    }

    @OnClick({R.id.bluetooth, R.id.setting})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bluetooth:
                startActivity(new Intent(ScanProductInfoActivity.this, BleServiceActivity.class));
                break;
            // The settings page needs a connected reader and is given its device name. Without a
            // reader the user gets a toast and stays on this page.
            case R.id.setting:
                App app = (App) getApplication();
                if (app.getReader() == null) {
                    ToastUtils.showShort("请连接蓝牙");
                    return;
                }
                BleSettingActivity.actionStart(this, app.getReader().getDeviceName());
                break;
            default:
                break;
        }
    }
}
