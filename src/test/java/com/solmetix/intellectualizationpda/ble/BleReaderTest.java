/*
 * Drives the Bluetooth reader screens end to end under Robolectric: picking a bonded device from
 * the login screen, then reading and writing reader settings through BleSettingActivity. Each test
 * connects a BU01_Reader through the connect helper and stores it in App, which the settings
 * screen reads, so connect has to run before openSettings. Each click runs the main looper to
 * idle, so results posted back from the reader are on screen before text() reads them. The tags
 * placed in the field are static state shared across tests, which is why @After clears them.
 */
package com.solmetix.intellectualizationpda.ble;

import static com.solmetix.intellectualizationpda.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.reader.ble.BU01_Reader;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.rfid.login.LoginActivity;
import com.solmetix.intellectualizationpda.scandata.blue.BleServiceActivity;
import com.solmetix.intellectualizationpda.scandata.blue.BleSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashSet;

/** Picking a paired reader, and the reader settings screen. */
@RunWith(RobolectricTestRunner.class)
public class BleReaderTest {
    /**
     * EPC and TID of the single tag placed in the field for the TID read; the expected TID shown
     * on screen is the first 16 of these 24 characters.
     */
    private static final String EPC = "E20000172211010218905A1B";
    private static final String TID = "E2801160200074CF085A0A3B";

    /**
     * The App instance holds the current reader, and the settings screen reads it from there.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Set by openSettings; the click and text helpers search its views, so they fail until
     * openSettings has run.
     */
    private BleSettingActivity settings;

    /**
     * Calls setTagsInField with no tags so a tag placed by one test is not still in the field for
     * the next.
     */
    @After
    public void emptyField() {
        BU01_Reader.setTagsInField();
    }

    /**
     * Bonds two devices, opens the device list from the login screen and picks BU01-B, then checks
     * that the stored reader answers as that device.
     */
    @Test
    public void pickingAPairedDeviceStoresItsReader() {
        BluetoothDevice first = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BluetoothDevice second = ShadowBluetoothDevice.newInstance("00:11:00:00:30:39");
        shadowOf(first).setName("BU01-A");
        shadowOf(second).setName("BU01-B");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(first, second)));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.blueConfig).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BleServiceActivity.class.getName(), next.getComponent().getClassName());
        BleServiceActivity activity = Robolectric.buildActivity(BleServiceActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.lv_ble_devices);
        assertEquals(2, list.getAdapter().getCount());
        // Finds which row holds the second device: if item 0 is it, position is 0, otherwise 1.
        int position = list.getAdapter().getItem(0) == second ? 0 : 1;
        View row = list.getAdapter().getView(position, null, list);
        assertEquals("BU01-B", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(row, position, position);

        // Picking a row finishes the list screen after the reader has been stored in the App.
        assertTrue(activity.isFinishing());
        // The stored reader is the picked device's: its serial number is that device's.
        connect(app.getReader());
        openSettings();
        click(R.id.tab_setting_reader, R.id.btn_get_serial_number);
        // This serial number is expected only from the second device, so a match shows the stored
        // reader came from the row that was picked.
        assertEquals("0000012345", text(R.id.tab_setting_reader, R.id.et_serial_number));
    }

    @Test
    public void settingsAnswerFromTheConnectedReader() {
        connect(new BU01_Reader(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        openSettings();

        click(R.id.tab_setting_reader, R.id.btn_get_battery);
        assertEquals("电量:80%", text(R.id.tab_setting_reader, R.id.tv_battery));
        assertEquals("成功", text(R.id.tab_setting_reader, R.id.tv_status1));

        SeekBar power = settings.findViewById(R.id.tab_setting_rf).findViewById(R.id.seekBar_power);
        // Sets progress 5 and writes it, then moves the bar to 0 and reads the power back. The
        // read must report 20 dBm and move the bar back to 5, which shows the value came from the
        // reader and not from the widget.
        power.setProgress(5);
        click(R.id.tab_setting_rf, R.id.btn_set_power);
        power.setProgress(0);
        click(R.id.tab_setting_rf, R.id.btn_get_power);
        assertEquals("20 dBm", text(R.id.tab_setting_rf, R.id.tv_power));
        assertEquals(5, power.getProgress());

        // Factory reset writes power 25 back after buzzer, band and lights; its progress stays up
        // and the buttons stay off until the last write has answered.
        click(R.id.tab_setting_rf, R.id.btn_factory_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button is looked up before the looper runs, so its enabled state can be checked
        // while the reset is still going.
        View reset = settings.findViewById(R.id.tab_setting_rf).findViewById(R.id.btn_factory_reset);
        // Runs main-looper tasks one at a time until a ProgressDialog is showing with progress of
        // at least 1, which stops partway through the reset instead of letting idle() run all of
        // it.
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() < 1) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(reset.isEnabled());
        // Runs the rest of the reset writes; only after the last one does the toast appear, the
        // dialog close and the button become enabled again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("恢复出厂设置成功", toast());
        assertFalse(progress.isShowing());
        assertTrue(reset.isEnabled());
        click(R.id.tab_setting_rf, R.id.btn_get_power);
        assertEquals("25 dBm", text(R.id.tab_setting_rf, R.id.tv_power));

        // Puts one tag in the field so the TID tab's read has something to find.
        BU01_Reader.setTagsInField(new BU01_Reader.Tag(EPC, TID));
        click(R.id.tab_tid, R.id.btn_read);
        assertEquals(EPC, text(R.id.tab_tid, R.id.tv_epc));
        // Only the first 16 characters of the 24-character TID are shown.
        assertEquals("E2801160200074CF", text(R.id.tab_tid, R.id.tv_tid));
        assertEquals("成功", text(R.id.tab_tid, R.id.tv_status));
    }

    @Test
    public void settingsRefuseBadInputAndAnUnconnectedReader() {
        BU01_Reader reader = connect(new BU01_Reader(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        openSettings();

        ((EditText) settings.findViewById(R.id.tab_setting_reader).findViewById(R.id.et_name)).setText("");
        click(R.id.tab_setting_reader, R.id.btn_set_name);
        assertEquals("名称不能为空", toast());
        ((EditText) settings.findViewById(R.id.tab_tid).findViewById(R.id.et_acc_pwd)).setText("123456789");
        click(R.id.tab_tid, R.id.btn_read);
        assertEquals("访问密码无效,最多8位十六进制", toast());
        // Refused input leaves the buttons usable.
        assertTrue(settings.findViewById(R.id.tab_tid).findViewById(R.id.btn_read).isEnabled());

        // No tag in the field: the TID read says so.
        ((EditText) settings.findViewById(R.id.tab_tid).findViewById(R.id.et_acc_pwd)).setText("");
        click(R.id.tab_tid, R.id.btn_read);
        assertEquals("没有读到标签", text(R.id.tab_tid, R.id.tv_status));

        // After disconnecting, the battery read fails: the status line shows a failure with code 1
        // and the battery text is left empty.
        reader.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.tab_setting_reader, R.id.btn_get_battery);
        assertEquals("操作失败(1)", text(R.id.tab_setting_reader, R.id.tv_status1));
        assertEquals("", text(R.id.tab_setting_reader, R.id.tv_battery));
    }

    @Test
    public void withoutAReaderTheButtonsStayUsable() {
        openSettings();
        click(R.id.tab_setting_reader, R.id.btn_get_battery);
        assertEquals("请连接蓝牙", toast());
        assertTrue(settings.findViewById(R.id.tab_setting_reader).findViewById(R.id.btn_get_battery).isEnabled());

        click(R.id.tab_setting_rf, R.id.btn_factory_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The factory reset is confirmed without a reader; after the looper runs, no dialog is
        // left showing and the TID read button is still enabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(settings.findViewById(R.id.tab_tid).findViewById(R.id.btn_read).isEnabled());
    }

    /**
     * Connects with callbacks that do nothing, runs the main looper so the connection finishes,
     * checks it, then stores the reader in the App. The returned reader lets a test disconnect it
     * later.
     */
    private BU01_Reader connect(BU01_Reader reader) {
        reader.connect(app, new BU01_Reader.Callback() {
            @Override
            public void onConnect() {
            }

            @Override
            public void onDisconnect() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.isConnected());
        app.setReader(reader);
        return reader;
    }


    private void openSettings() {
        settings = Robolectric.buildActivity(BleSettingActivity.class).setup().get();
    }

    /**
     * Finds the view inside the given tab's layout, because tabs can reuse ids; the idle
     * afterwards lets posted results reach the screen.
     */
    private void click(int tab, int id) {
        settings.findViewById(tab).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's text from inside the given tab.
     */
    private String text(int tab, int id) {
        return ((TextView) settings.findViewById(tab).findViewById(id)).getText().toString();
    }
}
