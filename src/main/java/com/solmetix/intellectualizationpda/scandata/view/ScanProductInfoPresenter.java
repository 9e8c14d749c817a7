/*
 * Drives a product-scanning screen. It fetches product modify info, product levels and track
 * numbers from ApiFactory and passes each list to the view. It reads RFID tags either through
 * RfidModle or through a BLE reader taken from App. onResume fetches and connects the reader and
 * registers its button callbacks; on connect, inventoryRunable runs on the main-thread Handler
 * from onCreate and repeats every 100 ms until an error or disconnect clears invertorying.
 * onDestory stops the loop and disconnects. Every tag EPC becomes a hex InventoryBean delivered to
 * receiveRfidNumSuccess.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.base.App;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseModle;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.rfid.rfid.RfidModle;
import com.solmetix.intellectualizationpda.rfid.rfidutils.InventoryBean;
import com.solmetix.intellectualizationpda.scandata.bean.UserBean;
import com.solmetix.intellectualizationpda.utils.ByteUtils;
import com.reader.ble.BU01_Reader;
import com.reader.ble.impl.EpcReply;

public class ScanProductInfoPresenter extends ScanProductInfoInterface.Presenter
        implements BaseModle.ModleCallBack<InventoryBean> {
    private static final String TAG = "ScanProductInfoPresenter";
    RfidModle rfidModle;
    protected BU01_Reader reader;
    /**
     * Shows a progress dialog and dismisses it on every outcome. Only response code 200 forwards
     * the data to productModifyInfos; other codes and errors end silently.
     */
    public void getProductModifyInfo() {
        mView.showDialogProgress("同步配置信息", 2);
        mCompositeDisposable.add(ApiFactory.productModifyInfo()
                .subscribe(productModifyRoot -> {
                    if (productModifyRoot.getCode().intValue() == 200) {
                        mView.disDialogProgress();
                        mView.productModifyInfos(productModifyRoot.getData());
                    } else {
                        mView.disDialogProgress();
                    }
                }, error -> {
                    mView.disDialogProgress();
                }));
    }

    /**
     * Builds RfidModle once, passing this presenter for both arguments. Until it runs, linkToRfid
     * and startRfid return without doing anything.
     */
    public void initRfidModle(){
        if(rfidModle == null){
            rfidModle = new RfidModle(this,this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // connect's callbacks post to this handler, so onCreate must run before the first
        // onResume.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Pending rounds are removed before disconnecting, so no queued round calls
        // singleInventory afterwards.
        if(reader != null && reader.isConnected()){
            if(invertorying){
                mHandler.removeCallbacks(inventoryRunable);
                invertorying = false;
            }
            reader.disconnect();
        }
    }

    protected void connect(){
        // This local shadows the field and casts it, so any view that is not a
        // ScanProductInfoActivity throws ClassCastException here.
        ScanProductInfoActivity mView = (ScanProductInfoActivity) this.mView;
        if(reader != null){
            reader.connect(mView, new BU01_Reader.Callback() {
                @Override
                public void onConnect() {
                    // Starts the continuous inventory loop as soon as the link is up.
                    mHandler.post(inventoryRunable);
                    invertorying = true;
                }

                @Override
                public void onDisconnect() {
                    mHandler.removeCallbacks(inventoryRunable);
                    invertorying = false;
                }
            });
        }else{
            ToastUtils.showShort("请配置蓝牙!");
        }
    }

    public void getBlueReader() {
        // The reader is re-read from App on each resume. When it is null, connect and onResume
        // each show the same toast, so two toasts appear.
        reader = ((App) ((ScanProductInfoActivity) mView).getApplication()).getReader();
    }

    public void linkToRfid(BaseActivity activity) {
        if(rfidModle == null){
            return;
        }
        rfidModle.toLinkRfidDevice(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(rfidModle !=  null){
            rfidModle.onResume();
        }

        getBlueReader();
        connect();

        if (reader != null) {
            // The press callback only logs; the release callback runs one extra inventory round.
            reader.setBtnCallback(new BU01_Reader.OnBtnCallback() {
                @Override
                public void onBtnPress() {
                    onReaderBtnPress();
                }

                @Override
                public void onBtnRelease() {
                    onReaderBtnRelease();
                }
            });
        }else{
            ToastUtils.showShort("请配置蓝牙!");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(rfidModle != null)
        rfidModle.onStop();
        if (reader != null) {
            // Dropping the callback means button presses while the screen is stopped trigger no
            // inventory.
            reader.setBtnCallback(null);
        }
    }

    public void startRfid() {
        if(rfidModle == null){
            return;
        }
        rfidModle.startRfid();
    }



    @Override
    public void success(InventoryBean inventoryBean) {
        // Tags read through RfidModle arrive here and go to the same view method as the BLE
        // reader's tags.
        mView.receiveRfidNumSuccess(inventoryBean);
    }

    @Override
    public void requestError(Throwable e) {

    }

    public void  getProductLevel() {
        mView.showDialogProgress("同步配置信息", 2);
        mCompositeDisposable.add(ApiFactory.productLevel()
                .subscribe(productLevelRoot -> {
                    if (productLevelRoot.getCode().intValue() == 200) {
                        mView.disDialogProgress();
                        mView.productLevels(productLevelRoot.getData());
                    } else {
                        mView.disDialogProgress();
                    }
                }, error -> {
                    mView.disDialogProgress();
                }));
    }

    public void getTrackNumber() {
        mView.showDialogProgress("同步配置信息", 2);
        // The track-number request is scoped by the factory code of the stored login user.
        UserBean loginUserInfo = BaseSpUtils.getInstance().getLoginUserInfo();
        mCompositeDisposable.add(ApiFactory.trackNumber(loginUserInfo.getFFactoryCode())
                .subscribe(trackNumsRoot -> {
                    if (trackNumsRoot.getCode().intValue() == 200) {
                        mView.disDialogProgress();
                        mView.trackNums(trackNumsRoot.getData());
                    } else {
                        mView.disDialogProgress();
                    }
                }, error -> {
                    mView.disDialogProgress();
                }));
    }

    private Handler mHandler;
    private boolean invertorying = false;
    /**
     * Runs one inventory round. Each EPC is converted to hex and posted to the UI thread as its
     * own task. A nonzero err stops the loop. Otherwise the round is rescheduled while
     * invertorying holds, so clearing the flag ends polling after the current round.
     */
    private Runnable inventoryRunable = new Runnable() {
        @Override
        public void run() {
            ScanProductInfoActivity mView = (ScanProductInfoActivity) ScanProductInfoPresenter.this.mView;
            reader.singleInventory((err, listEpc) -> {
                    if(err == 0){
                        // An empty round delivers nothing and is rescheduled like any other.
                        for(EpcReply epcReply : listEpc){
                            InventoryBean inventoryBean = new InventoryBean(ByteUtils.epcBytes2Hex(epcReply.getEpc()),"","","");
                            mView.runOnUiThread(()->{
                                mView.receiveRfidNumSuccess(inventoryBean);
                            } );
                        }
                    }else{
                        mHandler.removeCallbacks(inventoryRunable);
                        invertorying = false;
                    }
                    // The flag is checked again after the round because onDisconnect or onDestory
                    // may clear it while the reader is still answering.
                    if(invertorying){
                        mHandler.postDelayed(inventoryRunable,100);
                    }
            });
        }
    };

    protected void onReaderBtnPress(){
        Log.d(TAG, "onReaderBtnPress: ");
    }

    protected void onReaderBtnRelease(){
        Log.d(TAG, "onReaderBtnRelease: ");
        getInventory();
    }

    /**
     * Runs a single round outside the polling loop. An empty list returns early, and all tags are
     * delivered in one UI-thread task. A nonzero err is ignored.
     */
    public void getInventory() {
        ScanProductInfoActivity mView = (ScanProductInfoActivity) this.mView;
        if(reader == null){
            return;
        }
        reader.singleInventory((err, listEpc) -> {
                if(err == 0){
                    if(listEpc.size() == 0){
                        return;
                    }
                    // The reader may answer on its own thread, so the tags go to the view on the UI
                    // thread.
                    mView.runOnUiThread(()->{
                        for(EpcReply epcReply : listEpc){
                            Log.d(TAG, "onGetUII: "+ByteUtils.epcBytes2Hex(epcReply.getEpc()));
                            InventoryBean inventoryBean = new InventoryBean(ByteUtils.epcBytes2Hex(epcReply.getEpc()),"","","");
                            mView.receiveRfidNumSuccess(inventoryBean);
                        }
                    } );
                }
        });
    }

}
