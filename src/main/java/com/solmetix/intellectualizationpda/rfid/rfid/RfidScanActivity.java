/*
 * Shows a screen with two tabs, one for tags waiting to be bound and one for tags already bound,
 * each backed by a fragment in a ViewPager. The device's trigger key starts an RFID inventory. On
 * each resume the screen makes sure the presenter has a model and relinks the reader. A key press
 * calls the presenter's startRfid once, and tags the model reads come back through
 * receiveRfidNumSuccess and are posted to the unbound fragment on the UI thread. The fragments
 * report binds and unbinds through listener callbacks, and the activity refreshes the other
 * fragment's list.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseConfig;
import com.solmetix.intellectualizationpda.base.BaseFragment;
import com.solmetix.intellectualizationpda.rfid.rfid.binded.Fragment_Binded;
import com.solmetix.intellectualizationpda.rfid.rfid.unbind.BindRfidListener;
import com.solmetix.intellectualizationpda.rfid.rfid.unbind.Fragment_UnBind;
import com.solmetix.intellectualizationpda.rfid.rfid.unbind.UnBindRfidListener;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.solmetix.intellectualizationpda.rfid.rfidutils.MYViewPagerAdapter;
import com.solmetix.intellectualizationpda.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RfidScanActivity extends BaseActivity<Rfid_ActScanPresenter> implements Rfid_Act_ScanContract.View, BindRfidListener, UnBindRfidListener {


    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private Fragment_UnBind fragment_unBind;
    private Fragment_Binded fragment_binded;


    /**
     * Marks the screen as a home screen and turns off the base toolbar, and back is handled
     * through the layout's own back view.
     */
    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder().isHome(true).ifToolBar(false).build(this);

    }

    /**
     * Tab padding in pixels, filled in by initTabLayout from 23 dp horizontally and 8 dp
     * vertically.
     */
    int PAD_LR;
    int PAD_TB;

    @Override
    public int initLayoutId() {
        return R.layout.rfid_activity_scan;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        initTabLayout();
    }


    @Override
    protected void onResume() {
        // Runs on every resume: initRfidModle keeps an existing model, but linkToRfid opens the
        // reader link again each time.
        mPresenter.initRfidModle();
        mPresenter.linkToRfid(this);
        super.onResume();
    }


    private void initTabLayout() {

        // Titles pair with the fragments by position: the first with Fragment_UnBind, the second
        // with Fragment_Binded.
        String[] strings = new String[]{"待绑定", "已绑定",};
        List<BaseFragment> list = new ArrayList<>();

        list.add(fragment_unBind = new Fragment_UnBind());
        list.add(fragment_binded = new Fragment_Binded());
        fragment_unBind.setBindRfidListener(this);
        fragment_binded.setUnBindRfidListener(this);
        MYViewPagerAdapter myViewPagerAdapter = new MYViewPagerAdapter(getSupportFragmentManager(), strings, list);
        viewpager.setAdapter(myViewPagerAdapter);
        // A limit of 3 exceeds the two pages, so swiping does not destroy either fragment, and the
        // fragments held in the fields stay in use for the refresh callbacks.
        viewpager.setOffscreenPageLimit(3);
        // Passing false stops the TabLayout from rebuilding its tabs when the adapter's data
        // changes, so the custom views set below are not replaced.
        tabLayout.setupWithViewPager(viewpager, false);


        PAD_TB = Utils.dip2px(this, 8);
        PAD_LR = Utils.dip2px(this, 23);


        // Replaces each tab's label with a TextView. Tab 0 starts selected, so it gets the filled
        // background and the others get the outlined one.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab == null)
                continue;
            TextView tx = new TextView(this);
            tx.setText(tab.getText());
            tx.setGravity(Gravity.CENTER);
            if (i == 0) {
                tx.setTextAppearance(this, R.style.rfid_tabtextwhite);
                tx.setBackgroundResource(R.drawable.rfid_40white_radius4);
                tx.setPadding(PAD_LR, PAD_TB, PAD_LR, PAD_TB);
            } else {
                tx.setTextAppearance(this, R.style.rfid_tabtextwhite);
                tx.setBackgroundResource(R.drawable.rfid_transprent_radius4_sidewhite);
                tx.setPadding(PAD_LR, PAD_TB, PAD_LR, PAD_TB);
            }
            tab.setCustomView(tx);

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on every tab having had a TextView set as its custom view in the
                // loop above.
                TextView tx = (TextView) tab.getCustomView();
                tx.setTextAppearance(RfidScanActivity.this, R.style.rfid_tabtextwhite);
                tx.setPadding(PAD_LR, PAD_TB, PAD_LR, PAD_TB);
                tx.setBackgroundResource(R.drawable.rfid_40white_radius4);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tx = (TextView) tab.getCustomView();
                tx.setTextAppearance(RfidScanActivity.this, R.style.rfid_tabtextwhite);
                tx.setPadding(PAD_LR, PAD_TB, PAD_LR, PAD_TB);
                tx.setBackgroundResource(R.drawable.rfid_transprent_radius4_sidewhite);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * True from the first key-down of the trigger until its key-up.
     */
    private boolean startFlag = false;

    // 523 is the device's scan trigger key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 523:
                // Holding the key sends repeated key-down events. The flag lets only the first one
                // start a round, so one press gives one startRfid call.
                if (!startFlag) {
                    startFlag = true;
                    mPresenter.startRfid();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case 523:
                // Consumed, so a long hold on the trigger adds nothing beyond the first round.
                return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 523) {
            startFlag = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;


        }
    }


    @Override
    public void receiveRfidNumSuccess(InventoryBean bean) {
        // Posted to the UI thread because the fragment updates views, whichever thread delivered
        // the tag.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment_unBind.receivedRfidNum(bean);
            }
        });
    }

    @Override
    public void notifyBindNewRfidSuccess() {
        // A bind reported by the pending tab reloads the bound tab.
        if (fragment_binded != null)
            fragment_binded.onRefresh();
    }

    @Override
    public void notifyUnBindRfidSuccess() {
        // An unbind reported by the bound tab reloads the pending tab.
        if (fragment_unBind != null)
            fragment_unBind.onRefresh();
    }


}
