package com.solmetix.intellectualizationpda.rfid;

import static org.junit.Assert.assertEquals;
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

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * J18: the two presenters no screen uses drive the UHF module stand-in and hand each tag to their
 * view. A stopped RfidScanActivity lends them the activity they link with.
 */
@RunWith(RobolectricTestRunner.class)
public class RfidScanPresentersTest {
    private static final String TAG = "E2000017221101441890ABCD";

    private StubServer server;
    private ActivityController<RfidScanActivity> controller;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private Rfid_Act_ScanContract.View view;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login();
        // stopped, so the screen's own RfidModle no longer listens to the reader
        controller = Robolectric.buildActivity(RfidScanActivity.class).setup().pause().stop();
        view = (Rfid_Act_ScanContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Rfid_Act_ScanContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("receiveRfidNumSuccess")) {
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
        TestSupport.waitFor(() -> received.size() == 1);
        assertEquals(TAG, received.get(0));
        presenter.onStop();
    }

    @Test
    public void loopPresenterRunsOneRound_andWhileLoopingStartsTheNextAtEachEnd() throws Exception {
        Rfid_ActScanPresenterLoop presenter = new Rfid_ActScanPresenterLoop();
        presenter.setView(view);
        presenter.toLinkRfidDevice(controller.get());
        presenter.onResume();
        presenter.startOrStopRfid(true);
        TestSupport.waitFor(() -> received.size() == 1);
        // the round's end is handled on the main looper; without the loop flag nothing follows
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(1, received.size());

        // with the loop flag (nothing in the app sets it), each round's end starts the next
        Field loop = Rfid_ActScanPresenterLoop.class.getDeclaredField("mIsLoop");
        loop.setAccessible(true);
        loop.setBoolean(presenter, true);
        presenter.startOrStopRfid(true);
        TestSupport.waitFor(() -> received.size() >= 4);
        assertEquals(TAG, received.get(3));
        presenter.onStop();
        loop.setBoolean(presenter, false);
    }
}
