/*
 * Covers ScanProductInfoActivity as launched. Its presenters load tracks, product levels and
 * product modifications, and a key-523 read reaches only the selected tab, with a vibration. It
 * also checks that the bluetooth button starts BleServiceActivity and that setting refuses with a
 * toast while no reader is connected. start() is public and static, so RemoveAcidFragmentTest
 * builds the screen the same way.
 */
package com.solmetix.intellectualizationpda.scandata;

import static com.solmetix.intellectualizationpda.TestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.rfid.RFIDReaderHelper;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.scandata.blue.BleServiceActivity;
import com.solmetix.intellectualizationpda.scandata.view.RemoveAcidFragment;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;
import com.solmetix.intellectualizationpda.scandata.view.TempStorageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The scan screen loads its three lists and sends a key-523 tag to the current tab. */
@RunWith(RobolectricTestRunner.class)
public class ScanProductInfoActivityTest {
    private StubServer server;
    private ScanProductInfoActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        activity = start();
    }

    @After
    public void tearDown() {
        RFIDReaderHelper.setTagsInField();
        server.stop();
    }

    @Test
    public void listsArriveWithLevelsDeduplicatedByCode() {
        RemoveAcidFragment removeAcid = TestSupport.fragment(activity, RemoveAcidFragment.class);
        TempStorageFragment tempStorage = TestSupport.fragment(activity, TempStorageFragment.class);
        // The three lists load from the server asynchronously, so the test waits until each has
        // entries.
        TestSupport.waitFor(() -> removeAcid.mPresenter.getTrackNumberList().size() > 0
                && removeAcid.mPresenter.getProductLevelList().size() > 0
                && tempStorage.mPresenter.getProductModifyList().size() > 0);

        // The seed repeats code 4301 (with hoof); only its first entry stays.
        assertArrayEquals(new String[]{"一级(不带蹄)", "二级(带蹄)", "三级"}, removeAcid.mPresenter.productLevels());
        // Only the tracks of the user's factory F01.
        assertArrayEquals(new String[]{"T01", "T02"}, removeAcid.mPresenter.trackNumbers());
        // Names in the order the server gives them.
        assertArrayEquals(new String[]{"整猪", "去后段", "废猪"}, tempStorage.mPresenter.getProductModifyNames());
    }

    @Test
    public void key523TagGoesToTheCurrentTabWithVibration() {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        TempStorageFragment tempStorage = TestSupport.fragment(activity, TempStorageFragment.class);
        // The radio background is tapped before reading; the read then fills the temp-storage code
        // while the first tab's code keeps its placeholder.
        tempStorage.getView().findViewById(R.id.temp_storage_rfid_type_radio_bg).performClick();
        TestSupport.waitFor(() -> true);

        RFIDReaderHelper.setTagsInField("E200SCAN0001");
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, 523));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, 523));

        TextView tempStorageCode = tempStorage.getView().findViewById(R.id.temp_storage_idnum);
        TestSupport.waitFor(() -> "E200SCAN0001".equals(tempStorageCode.getText().toString()));
        TextView removeAcidCode = TestSupport.fragment(activity, RemoveAcidFragment.class).getView().findViewById(R.id.idnum);
        assertEquals("PDA扫描时自动显示", removeAcidCode.getText().toString());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow records the duration of the last vibrate call, here 500 ms.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void bluetoothOpensTheReaderListAndSettingNeedsAReader() {
        activity.findViewById(R.id.bluetooth).performClick();
        // getNextStartedActivity removes the intent from the queue, so the later null shows that
        // setting started nothing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BleServiceActivity.class.getName(), started.getComponent().getClassName());
        TestSupport.waitFor(() -> true);

        activity.findViewById(R.id.setting).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("请连接蓝牙", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the screen from its launcher entry, as the launcher does. */
    public static ScanProductInfoActivity start() {
        // A MAIN action with the LAUNCHER category and an explicit class, the way the app is
        // opened; setup runs create through resume.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), ScanProductInfoActivity.class.getName());
        return Robolectric.buildActivity(ScanProductInfoActivity.class, launcher).setup().get();
    }
}
