/*
 * Connects to a serial RFID reader and runs one inventory round at a time for a scan screen.
 * toLinkRfidDevice gets the reader helper, switches on two sysfs GPIO lines and opens /dev/ttyHSL0
 * at 115200 baud through the static connector. onResume then registers mObserver and starts the
 * helper, and onStop removes the observer. Each startRfid call sends one inventory command, and
 * each tag the reader reports is wrapped in an InventoryBean and handed to the view. Nothing
 * repeats the round, so the caller must call startRfid again for another one.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.module.interaction.ModuleConnector;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.rfid.RFIDReaderHelper;
import com.rfid.ReaderConnector;
import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.ReaderSetting;
import com.rfid.rxobserver.bean.RXInventoryTag;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

public class Rfid_ActScanPresenter1 extends Rfid_Act_ScanContract.Presenter {

    private String TAG = "RFID---------";
    /**
     * Static, so every instance of this class opens its port through the same connector object.
     */
    public static ModuleConnector connector = new ReaderConnector();
    private RFIDReaderHelper mReaderHelper;

    /**
     * Static and replaced on each toLinkRfidDevice call; mLoopRunnable reads its btReadId, so
     * startRfid must come after toLinkRfidDevice.
     */
    private static ReaderSetting m_curReaderSetting;

    private int baud = 115200;

    private byte mBtRepeat = (byte) (1 & 0xFF);


    /**
     * Chooses the command in mLoopRunnable: false, its starting value, sends realTimeInventory;
     * true sends the session and target form.
     */
    boolean mIsCustom = false;
    /**
     * The session byte is 1 (S1) and the target byte is 0 (A), computed once when the object is
     * built, so changing mPos1 or mPos2 later does not change them.
     */
    private int mPos1 = 1;
    private int mPos2 = 0; //A, B
    private byte mBtSession = (byte) (mPos1 & 0xFF);  //0-3, "S0", "S1", "S2", "S3"
    private byte mBtTarget = (byte) (mPos2 & 0xFF);   //0 A, 1 B

    public Rfid_ActScanPresenter1() {
    }

    public void toLinkRfidDevice(BaseActivity context) {

        m_curReaderSetting = ReaderSetting.newInstance();
        // If getDefaultHelper throws, mReaderHelper stays null and onResume, onStop and startRfid
        // leave the reader alone. Call this method before onResume.
        try {
            mReaderHelper = RFIDReaderHelper.getDefaultHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connect232(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReaderHelper == null)
            return;
        mReaderHelper.registerObserver(mObserver);
        mReaderHelper.startWith();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mReaderHelper == null)
            return;
        mReaderHelper.unRegisterObserver(mObserver);
    }

    /**
     * Sends one inventory command with the reader id and mBtRepeat. It uses mReaderHelper with no
     * null check, and it is reached only through startRfid, which makes that check.
     */
    private Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsCustom) {
                mReaderHelper.customizedSessionTargetInventory(m_curReaderSetting.btReadId,
                        mBtSession, mBtTarget, mBtRepeat);
            } else {
                mReaderHelper.realTimeInventory(m_curReaderSetting.btReadId, mBtRepeat);
            }
        }
    };


    public void startRfid() {
        if (mReaderHelper != null)
            mLoopRunnable.run();
    }


    /**
     * Each reported tag becomes an InventoryBean of EPC, PC, RSSI and frequency strings and goes
     * straight to mView on whatever thread delivers the callback.
     */
    private RXObserver mObserver = new RXObserver() {

        @Override
        protected void onInventoryTag(RXInventoryTag tag) {
            InventoryBean inventoryBean = new InventoryBean(tag.strEPC, tag.strPC, tag.strRSSI, tag.strFreq);
            mView.receiveRfidNumSuccess(inventoryBean);
        }
    };


    /**
     * Waits 50 ms, powers the GPIO lines and waits another 150 ms before opening the port. A
     * SecurityException or InvalidParameterException shows a toast; any other exception is only
     * printed, so the caller gets no sign that the connection failed.
     */
    private void connect232(BaseActivity context) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String path = "/dev/ttyHSL0";

        try {
            set53CGPIOEnabled(true);
            SystemClock.sleep(150);
            Log.e(TAG, "set53CGPIOEnabled");

            connector.connectCom(path, baud,context);
        } catch (SecurityException e) {

            ToastUtils.showShort( context.getResources().getString(R.string.error_security));
        } catch (InvalidParameterException e) {

            ToastUtils.showShort( context.getResources().getString(R.string.error_configuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // Switches the pogo 5V and OTG enable GPIOs through sysfs
    private void set53CGPIOEnabled(boolean enable) {
        FileOutputStream outputStream = null;
        FileOutputStream outputStream1 = null;
        try {
            Log.i("urovo", "enable:" + enable);
            outputStream = new FileOutputStream(
                    "/sys/devices/soc/soc:sectrl/ugp_ctrl/gp_pogo_5v_ctrl/enable");
            // Writes the text "1" or "0". An exception, such as a missing sysfs file, is printed
            // and swallowed, and when the first write fails the second is skipped.
            outputStream.write(enable ? "1".getBytes() : "0".getBytes());

            outputStream1 = new FileOutputStream(
                    "/sys/devices/soc/soc:sectrl/ugp_ctrl/gp_otg_en_ctrl/enable");
            outputStream1.write(enable ? "1".getBytes() : "0".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                    if (outputStream1 != null) {
                        outputStream1.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
