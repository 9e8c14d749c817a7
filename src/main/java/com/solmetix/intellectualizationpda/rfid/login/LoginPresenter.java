/*
 * Presenter for the login screen with two tasks. It requests runtime permissions and shows a tips
 * dialog if they are denied, and it runs the token request. getToken shows a progress dialog,
 * subscribes to ApiFactory.getToken and dismisses the dialog on every outcome. On success it
 * stores the returned user data, then either finishes the activity with CODE_LOGINSCUUESS or opens
 * ScanRfidActivity.
 */
package com.solmetix.intellectualizationpda.rfid.login;

import android.Manifest;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.ApiFactory;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.basket.ScanRfidActivity;
import com.solmetix.intellectualizationpda.constants.Constants;
import com.solmetix.intellectualizationpda.utils.MPermissionUtils;

public class LoginPresenter extends LoginContract.Presenter {

    /**
     * Asked for together in one request, so a denial of any one of them leads to
     * onPermissionDenied.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.INTERNET};

    //随机请求码，可以自定义。
    public void requestPermission(BaseActivity activity){
        // Granting does nothing further, and denying only shows the tips dialog; login is not
        // blocked either way.
        MPermissionUtils.requestPermissionsResult(activity, 1, permissions,
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(activity);
                    }
                });
    }


    public void getToken(String userId, String password, BaseActivity activity,boolean loginBack) {

        mView.showDialogProgress("正在登录...", 2);
        // The subscription is added to mCompositeDisposable. On an error the progress dialog is
        // only dismissed, with no toast shown.
        mCompositeDisposable.add(
                ApiFactory.getToken(userId,password)
                        .subscribe(bean -> {
                            mView.disDialogProgress();
                            // Success needs all three conditions: code 200, isSuccess() true and
                            // non-null data. Example: code 200, success true, data null, msg
                            // "操作成功" fails here, skips the next branch and shows "登录失败".
                            if (200 == bean.getCode() && bean.isSuccess()&&bean.getData()!=null) {
                                ToastUtils.showShort("登录成功!");

                                // The user info is stored before the screen closes, so the next
                                // screen can read it at once.
                                BaseSpUtils.getInstance().setLoginUserInfo(bean.getData());

                                //登录前一个页面
                                if(loginBack){
                                    // Used when the login screen was opened by another screen that
                                    // expects a result; that caller can look for
                                    // CODE_LOGINSCUUESS.
                                    activity.setResult(Constants.CODE_LOGINSCUUESS);
                                    activity.finish();
                                }else {
                                    //登录后跳转
                                    Intent intent = new Intent(activity, ScanRfidActivity.class);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }

                            } else if(bean!=null&&bean.getMsg()!=null&&!bean.getMsg().contains("操作成功")){
                                // The server message is shown only when it does not contain
                                // "操作成功", so a success-sounding text is never shown as a failure
                                // reason.
                                ToastUtils.showShort(bean.getMsg());
                            }else {
                                ToastUtils.showShort("登录失败");
                            }
                        }, throwable ->  mView.disDialogProgress()));
    }

}
