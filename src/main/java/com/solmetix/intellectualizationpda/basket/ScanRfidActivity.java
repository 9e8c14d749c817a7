/*
 * Screen that reads a basket's RFID tag and shows the product linked to it. A button click or the
 * scan key makes the presenter beep, wait briefly and send a read command. When the presenter
 * reports a tag, the screen shows it and starts a product query behind a progress dialog, which
 * the success or failure callback closes. The serial ports opened in initView are closed again on
 * the back key and in onDestroy.
 */
package com.solmetix.intellectualizationpda.basket;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseConfig;

/**
 * @Description: 料筐rfid
 */
public class ScanRfidActivity extends BaseActivity<ScanRfidPresenter> implements View.OnClickListener, ScanRfidInterface.View {

    @BindView(R.id.scan_rfid_btn)
    TextView scanRfidBtn;
    @BindView(R.id.scan_rfid_tv)
    TextView rfidTv;
    @BindView(R.id.rfid_product_code_tv)
    TextView productCodeTv;
    @BindView(R.id.rfid_product_name_tv)
    TextView productNameTv;

    @Override
    public BaseConfig initConfig() {
        return new BaseConfig.Builder().isHome(true).ifToolBar(false).build(this);
    }


    @Override
    public void initView() {
        scanRfidBtn.setOnClickListener(this);
        // Opens the serial ports and switches on the reader's power control, which must happen
        // before any command can be sent.
        mPresenter.initScan();
    }

    @Override
    protected void initData() {

    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_scan_rfid;
    }

    /**
     * Returns true for every key, including keys no case handles, so all of them count as consumed
     * and the default key handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按扫描键触发读Rfid
        Log.d("keyCode--->>", keyCode + "");
        // Only the home, back and scan keys have actions.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                finish();
                break;
            case KeyEvent.KEYCODE_BACK:
                // Closes the ports before finishing; System.exit then ends the whole process, not
                // just this screen.
                mPresenter.closeScan();
                finish();
                System.exit(0);
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mPresenter.sendBeep();
                try {
                    // Blocks the UI thread for 100 ms to keep a short gap between the beep command
                    // and the read command on the same port.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mPresenter.sendReadHex();//发送读RFID标签指令
                break;
        }

        return true;
    }

    /**
     * Same beep, pause and read sequence as the scan key; any tag that is read comes back later
     * through basketRfid.
     */
    public void onSendClick(View v) {
        mPresenter.sendBeep();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mPresenter.sendReadHex();//发送读RFID标签指令
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.closeScan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_rfid_btn:
                resetView();
                onSendClick(v);
                break;
        }
    }

    /**
     * Clears the previous tag and product so old values are not shown while a new read is pending.
     */
    private void resetView() {
        rfidTv.setText("");
        productCodeTv.setText("");
        productNameTv.setText("");
    }

    @Override
    public void basketRfid(String rfid) {
        rfidTv.setText(rfid);
        mPresenter.queryBasketProduct(rfid);
        showDialogProgress("请求产品信息", 2);
    }

    @Override
    public void basketProductInfo(BasketProduct product) {
        productCodeTv.setText(product.getFProductCode());
        productNameTv.setText(product.getFProductName());
        disDialogProgress();
        // An answer with no product code still takes the success path; the fields are cleared
        // first, and only the toast tells the user that nothing matched.
        if (product.getFProductCode() == null || product.getFProductCode().length() == 0) {
            Toast.makeText(this, "无产品信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void basketProductInfoFailed(String msg) {
        disDialogProgress();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
