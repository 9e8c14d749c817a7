/*
 * Fetches the current user's bound records page by page, regroups the flat product records into
 * one item per new RFID number, and sends unbind requests for a tag's products. Results reach the
 * screen only through the BindedContract.View callbacks, and each subscription is added to
 * mCompositeDisposable. The presenter keeps no page state; the caller passes the page number on
 * every request.
 */
package com.solmetix.intellectualizationpda.rfid.rfid.binded;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.bean.BaseBean;
import com.solmetix.intellectualizationpda.rfid.bean.BindedBean;
import com.solmetix.intellectualizationpda.rfid.bean.ProductInfor;
import com.solmetix.intellectualizationpda.rfid.bean.RfidListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * description:已绑定的Presenter
 */
public class BindedPresenter extends BindedContract.Presenter {

    // 获取绑定列表
    public void listBindStripInfo(Integer curren) {
        // The stored user name is sent as the staff number, and each request asks for 10 records
        // per page.
        String staff_no = BaseSpUtils.getInstance().getUser_name();
        mCompositeDisposable.add(ApiFactory.listBindStripInfo(staff_no, curren, 10).subscribe(new Consumer<BaseBean<RfidListBean>>() {
            @Override
            public void accept(BaseBean<RfidListBean> rfidListBeanBaseBean) throws Exception {
                // The result counts as success only when the flag is set and the code is 200.
                // Otherwise the server message is shown and the view is told the load failed.
                if (rfidListBeanBaseBean.isSuccess() && 200 == rfidListBeanBaseBean.getCode()) {
                    BindedBean bindedBean = processDada(rfidListBeanBaseBean.getData());
                    mView.loadBindedInforListSuccess(bindedBean);
                } else {
                    ToastUtils.showShort(rfidListBeanBaseBean.getMsg());
                    mView.loadBindedInforListError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.loadBindedInforListError();
                ToastUtils.showShort("服务异常");
            }
        }));
    }

    // 过滤数据得到合集数据结构
    private BindedBean processDada(RfidListBean rfidListBean) {
        // Paging fields are copied straight from the response, so the view's end-of-list check
        // uses the server page count, not the number of grouped items.
        BindedBean pageBean = new BindedBean(rfidListBean.getTotal(), rfidListBean.getSize(), rfidListBean.getCurrent(), rfidListBean.getPages());
        // The map serves as a set of distinct new RFID numbers; being a HashMap, its keys are not
        // guaranteed to come out in server order.
        Map<String, String> rfidSet = new HashMap<>();
        for (ProductInfor infor : rfidListBean.getRecords()) {
            rfidSet.put(infor.getNewRfidNo(), infor.getNewRfidNo());
        }
        List<BindedBean.ItemBean> listRfid = new ArrayList<>();
        // Each distinct tag rescans every record, so the work grows as tags times records. For
        // example, records A, B, A become two items: A with two children and B with one.
        for (String newRfidNo : rfidSet.keySet()) {
            BindedBean.ItemBean itemBean = new BindedBean.ItemBean();
            List<ProductInfor> productInforList = new ArrayList<>();
            for (ProductInfor infor : rfidListBean.getRecords()) {
                if (newRfidNo.equals(infor.getNewRfidNo())) {
                    // Every matching record overwrites these header fields, so the last matching
                    // record sets the shown checker and time.
                    itemBean.setNewRfidNo(infor.getNewRfidNo());
                    itemBean.setCheckPeople(infor.getCheckPeople());
                    itemBean.setUpdateTime(infor.getUpdateTime());
                    productInforList.add(infor);
                }
            }
            itemBean.setChildList(productInforList);
            listRfid.add(itemBean);
        }
        pageBean.setItemLists(listRfid);
        return pageBean;
    }

    // 解除绑定
    public void unbindNewRFID(String rfidNo) {
        mView.showDialogProgress("解除绑定...");
        mCompositeDisposable.add(ApiFactory.unbindNewRFID(rfidNo).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) throws Exception {
                mView.disDialogProgress();
                // On a failed response the view receives no callback, so the list stays unchanged
                // and only the message is shown.
                if (baseBean.isSuccess() && 200 == baseBean.getCode()) {
                    mView.unBindRfidSuccess();
                    ToastUtils.showShort("解除绑定成功!");
                } else {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showShort("解除绑定服务异常！");
                mView.disDialogProgress();
            }
        }));
    }

    /**
     * Joins the old RFID numbers of a group's products (getRfidNo, not the group's new number)
     * with commas, and trims the trailing comma; children r1 and r2 give "r1,r2". A null or empty
     * child list gives an empty string.
     */
    public String getRfidNums(BindedBean.ItemBean itemBean) {
        List<ProductInfor> productInforList = itemBean.getChildList();
        if (productInforList == null || productInforList.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ProductInfor productInfor : productInforList) {
            stringBuilder.append(productInfor.getRfidNo());
            stringBuilder.append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

}
