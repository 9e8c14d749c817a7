/*
 * Sits between the scan screen and an RfidModle, forwarding lifecycle and start calls down to the
 * model and passing each tag the model reports up to the view. initRfidModle must run before
 * linkToRfid, onResume, onStop or startRfid, because rfidModle starts as null.
 */
package com.solmetix.intellectualizationpda.rfid.rfid;

import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;

public class Rfid_ActScanPresenter extends Rfid_Act_ScanContract.Presenter implements BaseModle.ModleCallBack<InventoryBean> {

    RfidModle rfidModle;


    public void initRfidModle() {
        // Creating the model only once keeps the same instance across repeated resumes.
        if (rfidModle == null)
            rfidModle = new RfidModle(this, this);
    }

    public void linkToRfid(BaseActivity activity) {
        rfidModle.toLinkRfidDevice(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        rfidModle.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        rfidModle.onStop();
    }

    public void startRfid() {
        rfidModle.startRfid();
    }

    @Override
    public void success(InventoryBean bean) {
        mView.receiveRfidNumSuccess(bean);
    }

    /**
     * Errors are ignored, and nothing reaches the view.
     */
    @Override
    public void requestError(Throwable throwable) {

    }
}
