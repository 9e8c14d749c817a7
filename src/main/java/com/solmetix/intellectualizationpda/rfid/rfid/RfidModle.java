/*
 * Connects to an RFID reader over a serial port, runs inventory rounds on request and hands read
 * tags to a callback at most once every 300 ms. toLinkRfidDevice must run first: it creates the
 * reader setting, fetches the reader helper and, through connect232, switches on supply lines,
 * opens the port and sets output power. It records the outcome in mCnnectSuccess. onResume and
 * onStop register and unregister the tag observer, and startRfid fires one inventory round; all
 * three do nothing until a link has succeeded. Tags flow from mObserver through callBack.success.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.module.interaction.ModuleConnector;
import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BasePresenter;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.rfid.RFIDReaderHelper;
import com.rfid.ReaderConnector;
import com.rfid.rxobserver.RXObserver;
import com.rfid.rxobserver.ReaderSetting;
import com.rfid.rxobserver.bean.RXInventoryTag;

import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidParameterException;

public class RfidModle extends BaseModle {

    private RFIDReaderHelper mReaderHelper;
    private String TAG = "RFID---------";


    private int baud = 115200;
    private byte mBtRepeat = (byte) 1;
    /**
     * Static, so every instance shares it; each toLinkRfidDevice call replaces it with a fresh
     * setting whose btReadId the inventory and power commands use.
     */
    private static ReaderSetting m_curReaderSetting;
    boolean mIsCustom = true;
    private int mPos1 = 1, mPos2 = 0;
    /**
     * Computed once at field initialisation: 0xff & 1 gives session byte 1 and 0xff & 0 gives
     * target byte 0. Changing mPos1 or mPos2 later does not update them.
     */
    private byte mBtSession = (byte) (0xff & mPos1);
    private byte mBtTarget = (byte) (0xff & mPos2);

    public static ModuleConnector connector = new ReaderConnector();

    private boolean mCnnectSuccess = false;

    /**
     * Sends one inventory command per run, with repeat count mBtRepeat of 1. It uses the
     * session/target form while mIsCustom is true, its initial value, and the plain real-time form
     * otherwise.
     */
    private Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsCustom) {
                mReaderHelper.customizedSessionTargetInventory(m_curReaderSetting.btReadId, mBtSession, mBtTarget, mBtRepeat);
            } else {
                mReaderHelper.realTimeInventory(m_curReaderSetting.btReadId, mBtRepeat);
            }
        }
    };

    ModleCallBack<InventoryBean> callBack;

    public RfidModle(BasePresenter mPresenter, ModleCallBack<InventoryBean> callBack) {
        super(mPresenter);
        this.callBack = callBack;
    }

    /**
     * Registers the observer only after a successful link, so tags reach mObserver only between
     * onResume and onStop.
     */
    public void onResume() {
        if (mCnnectSuccess) {
            mReaderHelper.startWith();
            mReaderHelper.registerObserver(mObserver);
        }
    }

    public void onStop() {
        if (mCnnectSuccess) {
            mReaderHelper.unRegisterObserver(mObserver);
        }
    }

    public void toLinkRfidDevice(BaseActivity activity) {
        m_curReaderSetting = ReaderSetting.newInstance();

        try {
            mReaderHelper = RFIDReaderHelper.getDefaultHelper();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connect232(activity);

    }

    /**
     * Like onResume and onStop, this leaves the reader alone while the link has failed.
     */
    public void startRfid() {
        if (mCnnectSuccess)
            mLoopRunnable.run();
    }

    private void connect232(BaseActivity activity) {


        try {
            // The order is fixed: a 50 ms pause, the two supply lines written to 1, a further 150
            // ms pause, then the port opened at 115200 baud.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            set53CGPIOEnabled(true);

            SystemClock.sleep(150);
            Log.e(TAG, "set53CGPIOEnabled");

            if (connector.connectCom("/dev/ttyHSL0", baud, activity)) {

                // Sends power value 19 to the reader. mCnnectSuccess becomes true once the port
                // opens, even if this command does not return 0.
                if (mReaderHelper.setOutputPower(m_curReaderSetting.btReadId, (byte) 19) == 0) {
                    Log.i(TAG, "设置输出功率成功 ");
                }
                mCnnectSuccess = true;
            } else {

                mCnnectSuccess = false;
            }

        } catch (SecurityException e) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_security));
        } catch (InvalidParameterException e) {
            ToastUtils.showShort(activity.getResources().getString(R.string.error_configuration));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes "1" or "0" to two sysfs enable files in turn. An exception on the first file skips
     * the second, and failures are only printed.
     */
    private void set53CGPIOEnabled(boolean enable) {


        FileOutputStream f5v = null;
        FileOutputStream fOtg = null;
        try {
            StringBuilder sBuilder = new StringBuilder("enable:").append(enable);
            Log.i("urovo", sBuilder.toString());
            f5v = new FileOutputStream("/sys/devices/soc/soc:sectrl/ugp_ctrl/gp_pogo_5v_ctrl/enable");
            f5v.write(enable ? "1".getBytes() : "0".getBytes());


            fOtg = new FileOutputStream("/sys/devices/soc/soc:sectrl/ugp_ctrl/gp_otg_en_ctrl/enable");
            fOtg.write(enable ? "1".getBytes() : "0".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (f5v != null) {
                try {
                    f5v.close();
                    if (fOtg != null)
                        fOtg.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Time of the last forwarded tag. Its start value of 0 lets the first tag pass the check
     * below.
     */
    long receiveTime = 0;
    private RXObserver mObserver = new RXObserver() {

        @Override
        protected void onInventoryTag(RXInventoryTag tag) {
            // Example: a tag at t=1000 ms is forwarded and sets receiveTime. Tags at 1100 and 1300
            // are dropped, because their gaps of 100 and 300 are not over 300, and one at 1301 is
            // forwarded. Dropped tags are discarded, not queued.
            if (System.currentTimeMillis() - receiveTime > 300) {//每300毫秒显示一次获取的扫描
                receiveTime = System.currentTimeMillis();
                // Spaces are stripped from the EPC so the callback gets one unbroken string.
                InventoryBean mInventoryBean = new InventoryBean(
                        tag.strEPC.replace(" ", "").trim(), tag.strPC,
                        tag.strRSSI, tag.strFreq);
                System.out.println("rfidnum--------------  "+mInventoryBean.getEpc());
                // Delivered only when onActivite() returns true and a callback was given.
                if (onActivite() && callBack != null)
                    callBack.success(mInventoryBean);
            }
        }


    };

}
