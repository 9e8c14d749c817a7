/*
 * Each test starts a fresh StubServer, logs the seeded user in and builds the scan screen before
 * it runs. SerialHelper's statics decide what the reader returns: putTag sets the tag in a slot
 * and splitReplies sets how replies are cut up. tearDown resets both and stops the server, so no
 * tag or split setting carries over to the next test.
 */
package com.solmetix.intellectualizationpda.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.solmetix.intellectualizationpda.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android_serialport_api.SerialHelper;
import stubserver.StubServer;

/**
 * A tag on the serial reader, read by the scan button or key 20, shows its RFID and then the
 * product the server ties to that basket (seeded in stubserver/baskets.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanRfidActivityTest {

    /**
     * JUnit creates a new instance for each test, so these fields never carry over between tests.
     */
    private StubServer server;
    private ActivityController<ScanRfidActivity> controller;
    private ScanRfidActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The user is logged in and stored before the screen is created.
        TestSupport.login();
        controller = Robolectric.buildActivity(ScanRfidActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // closes the serial ports and powers the reader off
        if (!activity.isDestroyed()) {
            // The screen is destroyed only if a test has not already done it, as
            // closingTheScreenClosesBothSerialPorts does.
            controller.pause().stop().destroy();
        }
        // Clears the tag in slot 0 and turns off split replies, so the next test starts with an
        // empty reader.
        SerialHelper.putTag(0, null);
        SerialHelper.splitReplies(0);
        server.stop();
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void scanButtonShowsRfidThenBasketProduct_andClearsOnNextScan() {
        // The first argument picks the tag type shown in the label. The assertions in this class
        // show 0 as FDX-B, 1 as FDX-A and 2 as HDX.
        SerialHelper.putTag(0, "9000000000000001");
        activity.scanRfidBtn.performClick();

        // the label is the type prefix and the ID, without the type byte itself
        TestSupport.waitFor(() -> text(activity.rfidTv).equals("FDX-B  9000000000000001"));
        TestSupport.waitFor(() -> text(activity.productCodeTv).equals("P1001"));
        assertEquals("白条猪肉", text(activity.productNameTv));

        // a new scan clears the old result first; with no tag on the reader nothing comes back
        SerialHelper.putTag(0, null);
        // These checks run right after the click without waiting, so the old fields must be
        // cleared inside the click itself.
        activity.scanRfidBtn.performClick();
        assertEquals("", text(activity.rfidTv));
        assertEquals("", text(activity.productCodeTv));
        assertEquals("", text(activity.productNameTv));
    }

    @Test
    public void aReplyInTwoReadsGivesTheSameLabel() {
        // The reply now comes in two reads. The same label and product show that the screen joins
        // the parts before it parses them.
        SerialHelper.splitReplies(1);
        SerialHelper.putTag(0, "9000000000000001");
        activity.scanRfidBtn.performClick();

        TestSupport.waitFor(() -> text(activity.productCodeTv).equals("P1001"));
        assertEquals("FDX-B  9000000000000001", text(activity.rfidTv));
    }

    @Test
    public void closingTheScreenClosesBothSerialPorts() {
        // Each open serial port keeps a thread named "serial " followed by its path, so a live
        // thread means the port is still open.
        assertTrue(portOpen("/dev/ttyMT0") && portOpen("/dev/ttyMT1"));
        controller.pause().stop().destroy();
        // This waits instead of asserting at once, because the port threads end some time after
        // destroy returns.
        TestSupport.waitFor(() -> !portOpen("/dev/ttyMT0") && !portOpen("/dev/ttyMT1"));
    }

    /** Whether a serial port stand-in of that path still has its thread. */
    private static boolean portOpen(String path) {
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.isAlive() && thread.getName().equals("serial " + path));
    }

    @Test
    public void rfidWithoutBasketShowsServerMessage() {
        // These are the same digits as the FDX-B basket, but with type 1 the server finds no
        // basket. The lookup therefore depends on more than the digits.
        SerialHelper.putTag(1, "9000000000000001");
        activity.scanRfidBtn.performClick();

        TestSupport.waitFor(() -> "未找到该料筐".equals(TestSupport.toast()));
        assertEquals("FDX-A  9000000000000001", text(activity.rfidTv));
        assertEquals("", text(activity.productCodeTv));
    }

    @Test
    public void basketWithoutProductToastsNoProductInfo() {
        // This ID is seeded as a basket that has no product, so the toast appears and the product
        // fields stay empty.
        SerialHelper.putTag(0, "9000000000000004");
        activity.scanRfidBtn.performClick();

        TestSupport.waitFor(() -> "无产品信息".equals(TestSupport.toast()));
        assertEquals("", text(activity.productCodeTv));
    }

    @Test
    public void key20ReadsLikeTheButton_key3Finishes() {
        SerialHelper.putTag(2, "9000000000000003");
        // A true return means the screen handled key 20 itself, the same as a press of the scan
        // button.
        assertTrue(activity.onKeyDown(20, new KeyEvent(KeyEvent.ACTION_DOWN, 20)));

        TestSupport.waitFor(() -> text(activity.productCodeTv).equals("P1003"));
        assertEquals("HDX  9000000000000003", text(activity.rfidTv));
        assertEquals("猪后腿", text(activity.productNameTv));

        // Key 3 closes the screen, shown by isFinishing turning true.
        activity.onKeyDown(3, new KeyEvent(KeyEvent.ACTION_DOWN, 3));
        assertTrue(activity.isFinishing());
    }
}
