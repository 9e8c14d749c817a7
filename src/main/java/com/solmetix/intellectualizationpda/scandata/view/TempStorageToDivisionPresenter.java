/*
 * Sends this tab's requests through ApiFactory and passes the answers to mView: a rank lookup and
 * a pig count lookup by RFID, and the save of one division record. Each subscription goes into
 * mCompositeDisposable, the container the presenter base provides. The two requests with JSON
 * bodies take the factory code from the stored login user, so a user must be logged in before they
 * run. The save shows a progress dialog, checks each returned entry's result and reports a non-200
 * answer to Bugly, together with the request and response JSON.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.base.api.RequestBodyUtils;
import com.solmetix.intellectualizationpda.scandata.bean.NetworkException;
import com.solmetix.intellectualizationpda.scandata.bean.ProductModify;
import com.solmetix.intellectualizationpda.scandata.bean.ProductTempStorageInfo;
import com.solmetix.intellectualizationpda.scandata.bean.TempStorageSaveResult;
import com.solmetix.intellectualizationpda.scandata.bean.UserBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Presenter for the temp-storage-to-division tab: rank and pig count lookups by RFID, and the save
 * of a division record, passing results to the view.
 */
public class TempStorageToDivisionPresenter extends TempStorageToDivisionFragmentInterface.Presenter {

    /**
     * The setter stores the caller's list itself, so later changes the caller makes to that list
     * show here too.
     */
    private List<ProductModify> productModifyList = new ArrayList<>();

    public void setProductModifyList(List<ProductModify> productModifyList) {
        this.productModifyList = productModifyList;
    }

    public void productRank(String rfidNo) {
        // Only code 200 reaches the view.
        mCompositeDisposable.add(ApiFactory.productRank(rfidNo).subscribe(productRankBaseBean -> {
            if (productRankBaseBean.getCode() == 200) {
                mView.productRankSucess(productRankBaseBean.getData());
            }
        }, throwable -> {

        }));
    }

    public void getRfidPigNumber(String rfidNo) {
        // The factory code comes from the stored login user, so this needs a user saved by the
        // login screen.
        UserBean userBean = BaseSpUtils.getInstance().getLoginUserInfo();

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("rfidNo", rfidNo);
        requestMap.put("fFactoryCode", userBean.getFFactoryCode());//单位

        // The body is a JSON object with the two string fields. HashMap gives no fixed key order,
        // so the fields may appear in either order.
        final RequestBody requestBody = RequestBodyUtils.getRequestBody(new Gson().toJson(requestMap));

        mCompositeDisposable.add(ApiFactory.rfidPigNumber(requestBody).subscribe(rfidPigNumberBean -> {
            if (rfidPigNumberBean.getCode() == 200) {
                // An unchecked cast: the data arrives untyped and is read here as a key/value map.
                Map<Object, Object> map = (Map<Object, Object>) rfidPigNumberBean.getData();
                // The count is the string form of the "Result" value, sent with the RFID it is for.
                if (map.containsKey("Result")) {
                    mView.pigNumber(map.get("Result").toString(), rfidNo);
                }
            }
        }, throwable -> {

        }));
    }

    /**
     * 保存
     */
    public void saveTempStorageToDivisionProductInfo(ProductTempStorageInfo productTempStorageInfo) {
        // The dialog opens before the request, and both the success and the error handler close
        // it, so every outcome dismisses it.
        mView.showDialogProgress("正在保存...");

        UserBean userBean = BaseSpUtils.getInstance().getLoginUserInfo();

        // Object values let the map hold any value type, but all four values put here come from
        // getters on the record and the user.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("rfid", productTempStorageInfo.getNewRfid());
        requestMap.put("rfidNoOld", productTempStorageInfo.getOldRfid());
        requestMap.put("factoryCode", userBean.getFFactoryCode());//工厂编码
        requestMap.put("jobNo", userBean.getWorkerID());//工号

        // The JSON text is kept in a variable so that a non-200 answer can be reported with the
        // exact body that was sent.
        Gson gson = new Gson();
        String json = gson.toJson(requestMap);
        final RequestBody requestBody = RequestBodyUtils.getRequestBody(json);

        mCompositeDisposable.add(ApiFactory.tempStorageToDivisionAddRecord(requestBody).subscribe(baseBean -> {
            mView.disDialogProgress();
            if (baseBean.getCode() == 200) {
                // Every entry needs result 1; otherwise every entry is listed as "RFID，remarks；".
                boolean saveOk = true;
                StringBuilder error = new StringBuilder();
                List<TempStorageSaveResult> resultList = baseBean.getData();
                // The loop stops at the first entry whose result is not 1. An empty list never
                // enters the loop, so saveOk stays true and it counts as a success.
                for (TempStorageSaveResult result : resultList) {
                    if (result.getResult() != 1) {
                        saveOk = false;
                        break;
                    }
                }
                if (!saveOk) {
                    // For example, with results [1 for A, 0 for B with remark "dup"], the message
                    // becomes "A，null；B，dup；" if A has no remark, because StringBuilder appends
                    // null as text. The entry that succeeded is listed too.
                    for (TempStorageSaveResult result : resultList) {
                        error.append(result.getRFIDNo()).append("，").append(result.getRemarks()).append("；");
                    }
                }

                if (saveOk) {
                    ToastUtils.showShort("保存成功!");
                    mView.saveSuccess();
                } else {
                    ToastUtils.showShort(error.toString());
                }
            } else {
                // A non-200 code shows "save failed" and files a NetworkException holding the
                // endpoint name, the request JSON and the response turned back into JSON. The view
                // gets no callback beyond the dialog closing.
                ToastUtils.showShort("保存失败!");
                NetworkException networkException = new NetworkException();
                networkException.setUrl("tempStorageToDivisionAddRecord");
                networkException.setJsonParam(json);
                networkException.setResponseJson(gson.toJson(baseBean));
                CrashReport.postCatchedException(networkException);
            }
        }, throwable -> {
            // A transport or parsing error also closes the dialog and shows "save failed", but
            // reports the raw throwable instead.
            mView.disDialogProgress();
            ToastUtils.showShort("保存失败!");
            CrashReport.postCatchedException(throwable);
        }));
    }
}
