package com.solmetix.intellectualizationpda.ble;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import com.solmetix.intellectualizationpda.scandata.blue.BleSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class BleToastDebugTest {
    @Test
    public void a() { run(); }
    @Test
    public void b() { Robolectric.buildActivity(BleSettingActivity.class).setup(); run(); }

    private void run() {
        System.out.println("DBG same app " + (Utils.getApp() == RuntimeEnvironment.getApplication()));
        ToastUtils.showShort("x");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("DBG toast " + ShadowToast.getTextOfLatestToast() + " count " + ShadowToast.shownToastCount());
    }
}
