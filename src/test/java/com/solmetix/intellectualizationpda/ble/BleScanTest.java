/*
 * Checks how the scan product screen works with a stored BU01_Reader: tags from automatic polling
 * and from the reader's button both reach the RemoveAcidFragment's idnum field, and the settings
 * entry opens the reader's settings screen. setUp starts the server, logs in, stores the reader in
 * App and places a tag in the field before starting the activity, so the screen already finds a
 * reader and a tag when it launches. Polling is driven by advancing the main looper's clock. Once
 * the clock is left alone, only the button press can deliver a tag.
 */
package com.solmetix.intellectualizationpda.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;


import com.reader.ble.BU01_Reader;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.scandata.ScanProductInfoActivityTest;
import com.solmetix.intellectualizationpda.scandata.blue.BleSettingActivity;
import com.solmetix.intellectualizationpda.scandata.view.RemoveAcidFragment;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;

import stubserver.StubServer;

/** The scan screen's Bluetooth path: it connects the stored reader, takes its tags and opens its settings. */
@RunWith(RobolectricTestRunner.class)
public class BleScanTest {
    /**
     * Three EPCs that differ only in their last two characters, so each waitFor can tell which
     * round (first poll, later poll or button press) put the value on screen.
     */
    private static final String POLLED = "E20000172211010218905A1B";
    private static final String POLLED_AGAIN = "E20000172211010218905A3D";
    private static final String PRESSED = "E20000172211010218905A2C";
    /**
     * Started anew in setUp and stopped in tearDown.
     */
    private StubServer server;
    private App app;
    private BU01_Reader reader;
    private ScanProductInfoActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        app = (App) RuntimeEnvironment.getApplication();
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("BU01-A");
        reader = new BU01_Reader(device);
        // The reader is stored but not connected here; the test later checks that the screen
        // connected it.
        app.setReader(reader);
        // The tag has to be in the field before the activity starts, so the first polling round
        // finds it.
        BU01_Reader.setTagsInField(new BU01_Reader.Tag(POLLED, "E2801160200074CF085A0A3B"));
        activity = ScanProductInfoActivityTest.start();
    }

    @After
    public void tearDown() {
        BU01_Reader.setTagsInField();
        server.stop();
    }

    @Test
    public void tagsReachTheCurrentTabFromPollingAndFromTheReaderButton() {
        TextView idnum = TestSupport.fragment(activity, RemoveAcidFragment.class).getView().findViewById(R.id.idnum);
        // Polling runs off the test thread, so the test waits for the field to show the first EPC
        // instead of asserting right away.
        TestSupport.waitFor(() -> POLLED.equals(idnum.getText().toString()));
        assertTrue(reader.isConnected());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // A tag that was read causes a 500 ms vibration.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        // The tag leaves the field: the next round finds nothing, and polling goes on.
        BU01_Reader.setTagsInField();
        // Advancing the clock 100 ms lets a polling round run on an empty field; a later round,
        // after another 100 ms, reads the new tag, which shows polling kept going after finding
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        BU01_Reader.setTagsInField(new BU01_Reader.Tag(POLLED_AGAIN, "E2801160200074CF085A0A3C"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.waitFor(() -> POLLED_AGAIN.equals(idnum.getText().toString()));

        // The clock stands still now, so no polling round runs: the button's round reads the tag.
        BU01_Reader.setTagsInField(new BU01_Reader.Tag(PRESSED, "E2801160200074CF085A0A4D"));
        // The clock is no longer advanced, so only the round started by the button press can read
        // the third tag.
        reader.pressButton();
        TestSupport.waitFor(() -> PRESSED.equals(idnum.getText().toString()));
    }

    @Test
    public void settingOpensTheReaderSettingsTitledWithItsName() {
        // The settings button starts BleSettingActivity, whose action bar title is the stored
        // device's name.
        activity.findViewById(R.id.setting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        BleSettingActivity settings = Robolectric.buildActivity(BleSettingActivity.class, started).setup().get();
        assertEquals("BU01-A", settings.getSupportActionBar().getTitle().toString());
    }
}
