/*
 * Sends the screen's three requests through ApiFactory and reports the results to the View, adding
 * each subscription to mCompositeDisposable. A response counts as successful only when isSuccess
 * is true and its code is 200. Otherwise its message is shown as a toast.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.unbind;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;

public class UnBindedPresenter extends UnBindedContract.Presenter {

    /**
     * Requests one page of 10 products for the stored user name. A rejected response and a request
     * error both end in loadProductInforListError, so the fragment stops its spinners.
     */
    public void listNeedBindStripInfo(Integer currentPage) {

        String userName = BaseSpUtils.getInstance().getUser_name();
        mCompositeDisposable.add(
                ApiFactory.listNeedBindStripInfo(userName, currentPage, 10).subscribe(bean -> {
                    if (bean.isSuccess() && 200 == bean.getCode()) {
                        mView.loadProductInforList(bean.getData());
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                        mView.loadProductInforListError();
                    }
                }, e -> {
                    ToastUtils.showShort("服务异常");
                  mView.loadProductInforListError();
                })
        );
    }

    /**
     * Looks up the product for a scanned tag. The progress dialog is dismissed on every outcome,
     * and a request error shows no message.
     */
    public void scanProductInfoRFI(String rfid) {
        mView.showDialogProgress("查询产品信息...");
        String userName = BaseSpUtils.getInstance().getUser_name();
        mCompositeDisposable.add(
                ApiFactory.scanProductInfoRFI(rfid, userName).subscribe(bean -> {
                    mView.disDialogProgress();
                    if (200 == bean.getCode() && bean.isSuccess()) {
                        mView.loadProductInforByRfid(bean.getData());
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                }, e -> {
                    mView.disDialogProgress();
                })
        );
    }

    /**
     * Binds the tag to the comma-joined numbers from getRfidNums. Any failure calls
     * bindToRfidError, so the fragment leaves scanning mode.
     */
    public void bindOrUnbindNewRFID(String rfid,String stripNos) {
        mView.showDialogProgress("绑定到空白Rfid...");
        mCompositeDisposable.add(
                ApiFactory.bindOrUnbindNewRFID(rfid, stripNos).subscribe(bean -> {
                    mView.disDialogProgress();
                    if (bean.isSuccess()&&200==bean.getCode()) {
                        ToastUtils.showShort("绑定成功");
                        mView.bindToRfidSuccess();
                    } else {
                        mView.bindToRfidError();
                        ToastUtils.showShort(bean.getMsg());
                    }
                }, e -> {
                    mView.bindToRfidError();
                    mView.disDialogProgress();
                })
        );
    }
}
