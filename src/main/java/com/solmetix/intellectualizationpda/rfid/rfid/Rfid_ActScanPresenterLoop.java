/*
 * Drives the same serial RFID reader as Rfid_ActScanPresenter1 but keeps inventory rounds going
 * while looping is on. Every reader callback except the tag handoff posts its work to
 * mLoopHandler, so round restarts, beeps and status handling run in order on that handler's
 * thread. mLoopRunnable is the one place that sends a command: it cancels its own pending repost,
 * sends, and while looping queues itself again as a fallback. toLinkRfidDevice must run first,
 * because onResume and startOrStopRfid depend on the helper and the reader setting it sets up.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.module.interaction.ModuleConnector;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.rfid.rfidutils.BeeperUtils;
import com.solmetix.intellectualizationpda.rfid.rfidutils.FormatUtils;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.rfid.RFIDReaderHelper;
import com.rfid.ReaderConnector;
import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.ReaderSetting;
import com.rfid.rxobserver.bean.RXInventoryTag;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

/**
 * Like Rfid_ActScanPresenter1, but it repeats inventory rounds. startOrStopRfid(true) sets mIsLoop;
 * while it is true, the next round starts when the reader reports the end of a round or a status
 * for command 0x8B or 0x89. If neither arrives, a timed repost starts it after 2 s.
 */
public class Rfid_ActScanPresenterLoop extends Rfid_Act_ScanContract.Presenter {

    private String TAG = "RFID---------";
    public static ModuleConnector connector = new ReaderConnector();
    private RFIDReaderHelper mReaderHelper;

    private static ReaderSetting m_curReaderSetting;

    /**
     * True from startOrStopRfid(true) until startOrStopRfid(false).
     */
    private boolean mIsLoop = false;
    private int baud = 115200;

    private byte mBtRepeat = (byte) (1 & 0xFF);


    /**
     * While false, its starting value, mLoopRunnable sends realTimeInventory rather than the
     * session and target command.
     */
    boolean mIsCustom = false;
    /**
     * The session byte is 1 and the target byte 0, computed once from these values when the object
     * is built.
     */
    private int mPos1 = 1;
    private int mPos2 = 0;
    private byte mBtSession = (byte) (mPos1 & 0xFF);  //0-3, "S0", "S1", "S2", "S3"
    private byte mBtTarget = (byte) (mPos2 & 0xFF);   //0 A, 1 B

    public Rfid_ActScanPresenterLoop() {
    }

    public void toLinkRfidDevice(BaseActivity context) {
        m_curReaderSetting = ReaderSetting.newInstance();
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
        // Rounds stopped by onStop go on again.
        if (mIsLoop)
            mLoopRunnable.run();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mReaderHelper == null)
            return;
        mReaderHelper.unRegisterObserver(mObserver);
        // Drops any queued round and queued reader event so that none fires after the observer is
        // removed.
        mLoopHandler.removeCallbacks(mLoopRunnable);
        mLoopHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that builds the
     * presenter; this constructor throws if that thread has no Looper.
     */
    private Handler mLoopHandler = new Handler();
    private Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing the pending repost first keeps at most one fallback queued. Example: a
            // round sent at 0 ms queues a repost for 2000 ms; if its end arrives at 300 ms, this
            // run cancels that repost, sends a new round and queues the next fallback for about
            // 2300 ms.
            mLoopHandler.removeCallbacks(this);
            if (mIsCustom) {
                mReaderHelper.customizedSessionTargetInventory(m_curReaderSetting.btReadId,
                        mBtSession, mBtTarget, mBtRepeat);
            } else {
                mReaderHelper.realTimeInventory(m_curReaderSetting.btReadId,mBtRepeat);
            }
            // Checked after sending, so a run with mIsLoop false sends exactly one round and
            // queues nothing.
            if (mIsLoop) {
                mLoopHandler.postDelayed(this, 2000);
            }
        }
    };


    /**
     * mIsLoop is set before the null check, so a start requested before the helper exists takes
     * effect at the first onResume after toLinkRfidDevice sets the helper.
     */
    public void startOrStopRfid(boolean isStart) {
        mIsLoop = isStart;
        if (mReaderHelper == null)
            return;
        if (isStart) {
            mLoopRunnable.run();
        } else {
            // This cancels queued runs. A round already sent still finishes, and with mIsLoop
            // false its end or status callback starts no new round.
            mLoopHandler.removeCallbacks(mLoopRunnable);
        }
    }

    private RXObserver mObserver = new RXObserver() {

        @Override
        protected void onInventoryTag(RXInventoryTag tag) {
            InventoryBean inventoryBean = new InventoryBean(tag.strEPC, tag.strPC, tag.strRSSI, tag.strFreq);
            mView.receiveRfidNumSuccess(inventoryBean);
            // A round can report many tags; each posts its own BeeperUtils.beep(2), while the view
            // is called directly on the callback thread.
            mLoopHandler.post(new Runnable() {
                @Override
                public void run() {
                    BeeperUtils.beep(2);
                }
            });
        }

        @Override
        protected void onInventoryTagEnd(final com.rfid.rxobserver.bean.RXInventoryTag.RXInventoryTagEnd tagEnd) {
            // Runs on the handler: it formats the end report with status 0x10, beeps once and,
            // while looping, starts the next round at once, which also cancels the 2 s fallback.
            mLoopHandler.post(new Runnable() {
                @Override
                public void run() {
                    FormatUtils.format(tagEnd.cmd, (byte) 0x10);
                    BeeperUtils.beep(1);
                    if (mIsLoop) {
                        mLoopRunnable.run();
                    }
                }
            });
        }

        @Override
        protected void onExeCMDStatus(final byte cmd, final byte status) {
            mLoopHandler.post(new Runnable() {
                @Override
                public void run() {
                    FormatUtils.format(cmd, status);
                    if (mIsLoop) {
                        // Only status reports for 0x8B or 0x89 restart a round; any other command
                        // status is formatted and otherwise ignored.
                        if (cmd == (byte) 0x8B || cmd == (byte) 0x89) {
                            mLoopRunnable.run();
                        }
                    }
                }
            });
        }
    };


    /**
     * Same startup as in Rfid_ActScanPresenter1: a 50 ms wait, GPIO power on, a 150 ms wait, then
     * /dev/ttyHSL0 at 115200 baud, with security and parameter errors shown as toasts.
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
            // Writes "1" or "0" as text. An exception is printed and swallowed, and any write
            // after it is skipped.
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
