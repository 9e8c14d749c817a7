/*
 * Backs the acid-removal (排酸) page: it holds the product level and track lists it is given, turns
 * them into display labels, and sends three requests through ApiFactory. Each request's
 * subscription is added to mCompositeDisposable and its result goes to mView. The two save methods
 * open a progress dialog before sending and close it in every reply branch and on error. A reply
 * whose code is not 200 is not a Throwable, so it is wrapped in a NetworkException with the sent
 * and received JSON and passed to CrashReport.
 */
package com.solmetix.intellectualizationpda.scandata.view;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.bean.BaseBean;
import com.solmetix.intellectualizationpda.scandata.bean.NetworkException;
import com.solmetix.intellectualizationpda.scandata.bean.ProductLevel;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRank;
import com.solmetix.intellectualizationpda.scandata.bean.ProductRfidInfo;
import com.solmetix.intellectualizationpda.scandata.bean.TrackNumber;
import com.solmetix.intellectualizationpda.scandata.bean.UserBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RemoveAcidPresenter extends RemoveAcidFragmentInterface.Presenter {

    /**
     * Starts empty, so productLevels() returns a zero-length array until a list is set. The setter
     * stores the caller's list itself, so later changes made by the caller show up here.
     */
    private List<ProductLevel> productLevelList = new ArrayList<>();
    private List<TrackNumber> trackNumberList = new ArrayList<>();

    public List<ProductLevel> getProductLevelList() {
        return productLevelList;
    }

    public void setProductLevelList(List<ProductLevel> productLevelList) {
        this.productLevelList = productLevelList;
    }

    public List<TrackNumber> getTrackNumberList() {
        return trackNumberList;
    }

    public void setTrackNumberList(List<TrackNumber> trackNumberList) {
        this.trackNumberList = trackNumberList;
    }

    /**
     * Builds one label per entry, at the same index as in productLevelList, so a picked position
     * maps straight back to its ProductLevel. The label is levelNew plus "(不带蹄)" for type 0 or
     * "(带蹄)" for type 1, and nothing extra for any other type. For example, levelNew "A" with type
     * 1 gives "A(带蹄)".
     */
    public String[] productLevels(){
        String[] strings = new String[productLevelList.size()];
        for(int x = 0;x<productLevelList.size();x++){
            StringBuilder stringBuilder = new StringBuilder();
            ProductLevel productLevel = productLevelList.get(x);
            stringBuilder.append(productLevel.getLevelNew());
            if(productLevel.getType()==0){ //不带蹄
                stringBuilder.append("(不带蹄)");
            }else if(productLevel.getType()==1){ //带蹄
                stringBuilder.append("(带蹄)");
            }
            strings[x]=stringBuilder.toString();
        }
        return strings;
    }

    /**
     * Index-aligned with trackNumberList, like productLevels(), so the chosen position picks the
     * matching TrackNumber.
     */
    public String[] trackNumbers(){
        String[] strings = new String[trackNumberList.size()];
        for(int x = 0;x<trackNumberList.size();x++){
            strings[x] = trackNumberList.get(x).getFTrackCode();
        }
        return strings;
    }

    /**
     * Only a reply with code 200 reaches the view through productRankSucess. Other codes and
     * failed requests produce no view call at all.
     */
    public void productRank(String rfid){
        mCompositeDisposable.add(ApiFactory.productRank(rfid).subscribe(new Consumer<BaseBean<ProductRank>>() {
            @Override
            public void accept(BaseBean<ProductRank> baseBean) throws Exception {
                if(baseBean.getCode()==200){
                    mView.productRankSucess(baseBean.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * Sends rfid, trackCode (taken from getTrackId) and the chosen level's product code.
     * productRfidInfo must already carry a ProductLevel. Success calls
     * saveRemoveAcidStorageSuccess on the view.
     */
    public void saveRemoveAcidProductInfo(ProductRfidInfo productRfidInfo){
        mView.showDialogProgress("正在保存...");
        Map<String, Object> params = new HashMap<>();
        params.put("rfid", productRfidInfo.getRfid());
        params.put("trackCode", productRfidInfo.getTrackId());
        params.put("productCode", productRfidInfo.getProductLevel().getFProductCode());
        // The JSON string is built once and kept, so a failure report carries exactly the body
        // that was sent.
        Gson gson = new Gson();
        String paramsJson = gson.toJson(params);
        MediaType JSON = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.Companion.create(paramsJson, JSON);
        mCompositeDisposable.add(ApiFactory.saveRemoveAcidInfo(body)
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if(baseBean.getCode()==200){
                            mView.disDialogProgress();
                            mView.saveRemoveAcidStorageSuccess();
                            ToastUtils.showShort("保存成功!");
                        }else{
                            mView.disDialogProgress();
                            ToastUtils.showShort("保存失败!");
                            // The url field holds a fixed label, "insertStorageRecord", that names
                            // this call in the crash report. It is not the request address.
                            NetworkException networkException = new NetworkException();
                            networkException.setUrl("insertStorageRecord");
                            networkException.setJsonParam(paramsJson);
                            networkException.setResponseJson(gson.toJson(baseBean));
                            CrashReport.postCatchedException(networkException);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a transport or parsing error the dialog must still be closed, or it
                        // would stay on screen.
                        mView.disDialogProgress();
                        ToastUtils.showShort("保存失败!");
                        CrashReport.postCatchedException(throwable);
                    }
                }));

    }

    /**
     * Like saveRemoveAcidProductInfo, but adds the logged-in user's factory code and worker ID
     * plus the level's hoof flag and levelNew. It expects a login user stored in BaseSpUtils.
     * Success calls saveSuccess on the view instead.
     */
    public void saveRemoveAcidProductLevel(ProductRfidInfo productRfidInfo){
        mView.showDialogProgress("正在保存...");
        UserBean userBean = BaseSpUtils.getInstance().getLoginUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("rfid", productRfidInfo.getRfid());

        params.put("factoryCode", userBean.getFFactoryCode());

        params.put("productCode", productRfidInfo.getProductLevel().getFProductCode());
        params.put("whetherHaveHoof", productRfidInfo.getProductLevel().getType());//是否带蹄，0否，1带蹄
        params.put("jobNo", userBean.getWorkerID());//工号
        params.put("levelNew", productRfidInfo.getProductLevel().getLevelNew());//级别
        Gson gson = new Gson();
        String paramsJson = gson.toJson(params);
        MediaType JSON = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.Companion.create(paramsJson, JSON);
        mCompositeDisposable.add(ApiFactory.saveProductLevel(body)
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if(baseBean.getCode()==200){
                            mView.disDialogProgress();
                            mView.saveSuccess();
                            ToastUtils.showShort("保存成功!");
                        }else{
                            mView.disDialogProgress();
                            ToastUtils.showShort("保存失败!");
                            NetworkException networkException = new NetworkException();
                            // This label, "insertGradeAndWeight", separates these reports from
                            // those of the storage save.
                            networkException.setUrl("insertGradeAndWeight");
                            networkException.setJsonParam(paramsJson);
                            networkException.setResponseJson(gson.toJson(baseBean));
                            CrashReport.postCatchedException(networkException);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.disDialogProgress();
                        ToastUtils.showShort("保存失败!");
                        CrashReport.postCatchedException(throwable);
                    }
                }));
    }

}
