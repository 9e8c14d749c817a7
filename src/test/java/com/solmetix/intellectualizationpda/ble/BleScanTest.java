package com.solmetix.intellectualizationpda.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.reader.ble.BU01_Reader;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.scandata.view.RemoveAcidFragment;
import com.solmetix.intellectualizationpda.scandata.view.ScanProductInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;

import stubserver.StubServer;

/** J12's Bluetooth path: the scan screen connects the stored reader and takes its tags. */
@RunWith(RobolectricTestRunner.class)
public class BleScanTest {
    private static final String POLLED = "E20000172211010218905A1B";
    private static final String PRESSED = "E20000172211010218905A2C";
    private StubServer server;

    @After
    public void tearDown() {
        BU01_Reader.setTagsInField();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tagsReachTheCurrentTabFromPollingAndFromTheReaderButton() {
        server = TestSupport.startServer();
        TestSupport.login();
        App app = (App) RuntimeEnvironment.getApplication();
        BU01_Reader reader = new BU01_Reader(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"));
        app.setReader(reader);
        BU01_Reader.setTagsInField(new BU01_Reader.Tag(POLLED, "E2801160200074CF085A0A3B"));

        ScanProductInfoActivity activity = Robolectric.buildActivity(ScanProductInfoActivity.class).setup().get();
        TextView idnum = removeAcidTab(activity).findViewById(R.id.idnum);
        TestSupport.waitFor(() -> POLLED.equals(idnum.getText().toString()));
        assertTrue(reader.isConnected());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        // The tag leaves the field: the next poll finds nothing and polling stops.
        BU01_Reader.setTagsInField();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        BU01_Reader.setTagsInField(new BU01_Reader.Tag(PRESSED, "E2801160200074CF085A0A4D"));
        reader.pressButton();
        TestSupport.waitFor(() -> PRESSED.equals(idnum.getText().toString()));
    }

    private static android.view.View removeAcidTab(ScanProductInfoActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RemoveAcidFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no remove-acid tab");
    }
}
