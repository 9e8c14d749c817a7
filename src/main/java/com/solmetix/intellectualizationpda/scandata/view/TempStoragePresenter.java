/*
 * Sends the temp-storage screen's network requests and passes their results to mView. There are
 * three requests: a product rank lookup by RFID, a pig count lookup by RFID and factory code, and
 * a save of a ProductTempStorageInfo. Each request builds a JSON body where needed, subscribes
 * through ApiFactory and keeps the subscription in mCompositeDisposable. The logged-in user read
 * from BaseSpUtils supplies the factory code and the worker ID. The presenter also holds the
 * ProductModify options that the view hands in and turns them into an array of names. Save
 * failures are shown as toasts and reported through Bugly's CrashReport.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TempStoragePresenter extends TempStorageFragmentInterface.Presenter {

    /**
     * Options list supplied through setProductModifyList; the setter stores the given reference,
     * so later changes to the caller's list show up here.
     */
    private List<ProductModify> productModifylList = new ArrayList<>();

    public List<ProductModify> getProductModifyList() {
        return productModifylList;
    }

    public void setProductModifyList(List<ProductModify> productModifyList) {
        this.productModifylList = productModifyList;
    }

    /**
     * Names come out in list order, so index i of the array matches index i of the list; an empty
     * list gives an empty array.
     */
    public String[] getProductModifyNames() {
        String[] strings = new String[productModifylList.size()];
        for (int i = 0; i < productModifylList.size(); i++) {
            strings[i] = productModifylList.get(i).getName();
        }
        return strings;
    }

    public void productRank(String rfidNo) {
        // Only a response code of 200 reaches mView.productRankSucess; other codes and errors make
        // no view call.
        mCompositeDisposable.add(ApiFactory.productRank(rfidNo).subscribe(productRankBaseBean -> {
            if (productRankBaseBean.getCode() == 200) {
                mView.productRankSucess(productRankBaseBean.getData());
            }
        }, throwable -> {

        }));
    }

    public void getRfidPigNumber(String rfidNo) {
        UserBean userBean = BaseSpUtils.getInstance().getLoginUserInfo();

        // The body sent is {"rfidNo": ..., "fFactoryCode": ...}, with the factory code taken from
        // the logged-in user.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("rfidNo", rfidNo);
        requestMap.put("fFactoryCode", userBean.getFFactoryCode());//单位

        String json = new Gson().toJson(requestMap);

        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        final RequestBody requestBody = RequestBody.create(json, MEDIA_TYPE);

        mCompositeDisposable.add(ApiFactory.rfidPigNumber(requestBody).subscribe(rfidPigNumberBean -> {
            if (rfidPigNumberBean.getCode() == 200) {
                // The data is read as a map, and the view is called only when it has a "Result"
                // key; that key's value is passed on through toString.
                Map<Object, Object> map = (Map<Object, Object>) rfidPigNumberBean.getData();
                if (map.containsKey("Result")) {
                    String pigNum = map.get("Result").toString();
                    Log.d("TAG", "getRfidPigNumber: ");
                    mView.pigNumber(pigNum);
                }
            }
        }, throwable -> {

        }));
    }

    /**
     * 保存
     *
     * @param productTempStorageInfo
     */
    public void saveTempStorageProductInfo(ProductTempStorageInfo productTempStorageInfo) {
        // The progress dialog opened here is closed on every outcome below: code 200, any other
        // code, and an error.
        mView.showDialogProgress("正在保存...");

        UserBean userBean = BaseSpUtils.getInstance().getLoginUserInfo();

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("rfid", productTempStorageInfo.getNewRfid());
        requestMap.put("rfidNoOld", productTempStorageInfo.getOldRfid());
        // The info must carry a ProductModify, because its code is read here with no null check.
        requestMap.put("specCode", productTempStorageInfo.getProductModify().getCode());
        requestMap.put("quantity", productTempStorageInfo.getNumber());
        requestMap.put("wasteCause", productTempStorageInfo.getReason());
        requestMap.put("factoryCode", userBean.getFFactoryCode());//工厂编码
        requestMap.put("jobNo", userBean.getWorkerID());//工号

        Gson gson = new Gson();

        String json = gson.toJson(requestMap);

        MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
        final RequestBody requestBody = RequestBody.create(json, MEDIA_TYPE);

        mCompositeDisposable.add(ApiFactory.saveTempStorageInfo(requestBody).subscribe(saveTempStorageBaseBean -> {
            if (saveTempStorageBaseBean.getCode() == 200) {
                mView.disDialogProgress();
                // The save counts as successful unless some result has a value other than 1, so an
                // empty result list also counts as success.
                Boolean saveOk = true;
                String error = "";
                List<TempStorageSaveResult> resultList = saveTempStorageBaseBean.getData();
                if (resultList.size() > 0) {
                    for (int i = 0; i < resultList.size(); i++) {
                        int saveResult = resultList.get(i).getResult();
                        if (saveResult != 1) {
                            saveOk = false;
                            break;
                        }
                    }

                    if (!saveOk) {
                        // On failure every result is listed, including the ones that succeeded, as
                        // "RFID，remarks；" pairs. For example, results (A, 1, "ok") and (B, 0,
                        // "dup") give "A，ok；B，dup；".
                        for (int i = 0; i < resultList.size(); i++) {
                            TempStorageSaveResult result = resultList.get(i);
                            error += result.getRFIDNo();
                            error += "，";
                            error += result.getRemarks();
                            error += "；";
                        }
                    }
                }

                if (saveOk) {
                    ToastUtils.showShort("保存成功!");
                    mView.saveSuccess();
                } else {
                    ToastUtils.showShort(error);
                }
            } else {
                mView.disDialogProgress();
                ToastUtils.showShort("保存失败!");
                // A non-200 response is reported as a NetworkException carrying an endpoint label,
                // the request JSON and the response serialised back to JSON.
                NetworkException networkException = new NetworkException();
                networkException.setUrl("insertOrUpdateDresseAndGrading");
                networkException.setJsonParam(json);
                networkException.setResponseJson(gson.toJson(saveTempStorageBaseBean));
                CrashReport.postCatchedException(networkException);
            }
        }, throwable -> {
            // A transport or parse error also closes the dialog, and it reports the throwable
            // itself.
            mView.disDialogProgress();
            ToastUtils.showShort("保存失败!");
            CrashReport.postCatchedException(throwable);
        }));
    }
}
