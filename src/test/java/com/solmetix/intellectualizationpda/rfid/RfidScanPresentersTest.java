/*
 * Runs Rfid_ActScanPresenter1 and Rfid_ActScanPresenterLoop directly, each given a proxy view and
 * called in the order setView, toLinkRfidDevice, onResume, start, onStop. The proxy records only
 * receiveRfidNumSuccess calls, with spaces stripped from each EPC, into a list that the reader's
 * thread can fill while the test polls it. One tag is placed in the field before each test. The
 * loop test checks that rounds repeat and then cease, and the last test checks that, with the
 * module absent, every call returns and no tag arrives.
 */
package com.solmetix.intellectualizationpda.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rfid.RFIDReaderHelper;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.rfid.rfid.RfidScanActivity;
import com.solmetix.intellectualizationpda.rfid.rfid.Rfid_ActScanPresenter1;
import com.solmetix.intellectualizationpda.rfid.rfid.Rfid_ActScanPresenterLoop;
import com.solmetix.intellectualizationpda.rfid.rfid.Rfid_Act_ScanContract;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * The two presenters no screen uses drive the UHF module stand-in and hand each tag to their
 * view. A stopped RfidScanActivity lends them the activity they link with.
 */
@RunWith(RobolectricTestRunner.class)
public class RfidScanPresentersTest {
    private static final String TAG = "E2000017221101441890ABCD";

    private StubServer server;
    private ActivityController<RfidScanActivity> controller;
    /**
     * CopyOnWriteArrayList lets the proxy add from the reader's thread while the test reads size
     * and elements.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private Rfid_Act_ScanContract.View view;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        // stopped, so the screen's own RfidModle no longer listens to the reader
        controller = Robolectric.buildActivity(RfidScanActivity.class).setup().pause().stop();
        // A dynamic proxy implements the View interface without a class; every method other than
        // receiveRfidNumSuccess does nothing and returns null.
        view = (Rfid_Act_ScanContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Rfid_Act_ScanContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("receiveRfidNumSuccess")) {
                        // Spaces are removed so the EPC compares equal to TAG as written.
                        received.add(((InventoryBean) args[0]).getEpc().replace(" ", ""));
                    }
                    return null;
                });
        RFIDReaderHelper.setTagsInField(TAG);
    }

    @After
    public void tearDown() {
        controller.destroy();
        RFIDReaderHelper.setTagsInField();
        server.stop();
    }

    @Test
    public void presenter1DeliversEachTagOfOneRound() {
        Rfid_ActScanPresenter1 presenter = new Rfid_ActScanPresenter1();
        presenter.setView(view);
        presenter.toLinkRfidDevice(controller.get());
        presenter.onResume();
        presenter.startRfid();
        // One tag in the field and one round give exactly one delivery.
        TestSupport.waitFor(() -> received.size() == 1);
        assertEquals(TAG, received.get(0));
        presenter.onStop();
    }

    @Test
    public void loopPresenterRepeatsRoundsWhileStarted() throws Exception {
        Rfid_ActScanPresenterLoop presenter = new Rfid_ActScanPresenterLoop();
        presenter.setView(view);
        presenter.toLinkRfidDevice(controller.get());
        presenter.onResume();
        presenter.startOrStopRfid(true);
        // each round's end starts the next
        TestSupport.waitFor(() -> received.size() >= 3);
        // Index 2 is the third delivery, so at least three rounds have run.
        assertEquals(TAG, received.get(2));

        // stopping lets the round under way end and starts no other
        presenter.startOrStopRfid(false);
        // The first settle lets the running round finish; the second must add nothing, e.g. if the
        // count is 5 after the first it is still 5 after the second.
        settle();
        int rounds = received.size();
        settle();
        assertEquals(rounds, received.size());
        presenter.onStop();
    }

    @Test
    public void withoutTheModuleBothPresentersLinkResumeScanAndStopQuietly() {
        RFIDReaderHelper.setPresent(false);
        // finally restores presence even if a call throws, since RFIDReaderHelper keeps it past
        // the test.
        try {
            Rfid_ActScanPresenter1 one = new Rfid_ActScanPresenter1();
            one.setView(view);
            one.toLinkRfidDevice(controller.get());
            one.onResume();
            one.startRfid();
            one.onStop();
            Rfid_ActScanPresenterLoop loop = new Rfid_ActScanPresenterLoop();
            loop.setView(view);
            loop.toLinkRfidDevice(controller.get());
            loop.onResume();
            loop.startOrStopRfid(true);
            loop.onStop();
        } finally {
            RFIDReaderHelper.setPresent(true);
        }
        assertTrue(received.isEmpty());
    }

    /** Lets the reader's thread and the main looper run for a while. */
    private static void settle() throws InterruptedException {
        // Three passes of a 100 ms sleep and a main-looper idle, about 300 ms in all.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
