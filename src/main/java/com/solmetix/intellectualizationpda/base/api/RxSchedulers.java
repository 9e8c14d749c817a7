/*
 * Provides one shared RxJava transformer that makes upstream work subscribe on the io scheduler
 * and delivers results on the Android main thread. On error it logs the message and cause and
 * shows a toast picked by exception type. On each item it checks for a BaseBean whose code equals
 * Constants.AUTHCODE_ERROR; if found, it clears stored preferences and opens LoginActivity.
 * io_main hands the same instance to every caller, cast to the caller's element type.
 */
package com.solmetix.intellectualizationpda.base.api;

import android.accounts.NetworkErrorException;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solmetix.intellectualizationpda.base.ActivityManager;
import com.solmetix.intellectualizationpda.base.BaseActivity;
import com.solmetix.intellectualizationpda.base.BaseSpUtils;
import com.solmetix.intellectualizationpda.bean.BaseBean;
import com.solmetix.intellectualizationpda.constants.Constants;
import com.solmetix.intellectualizationpda.rfid.login.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Rxjava简单封装，用一句话总结：线程调度
 */

@SuppressWarnings("ALL")
public class RxSchedulers {


    /**
     * observeOn comes before doOnError and doOnNext, so the toasts and the startActivity call run
     * on the main thread.
     */
    public static final ObservableTransformer<?, ?> mTransformer =
            observable -> observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext((Throwable throwable) -> {
                        // Both branches return the same error, so every throwable reaches
                        // doOnError and the subscriber unchanged.
                        if (throwable instanceof ConnectException) {
                            return Observable.error(throwable);
                        }
                        return Observable.error(throwable);
                    })
                    .doOnError(throwable -> {
                        if (throwable.getMessage() != null)
                            LogUtils.d("url", throwable.getMessage());
                        if (throwable.getCause() != null && throwable.getCause().getLocalizedMessage() != null)
                            LogUtils.d("url", throwable.getCause().getLocalizedMessage());
                        // The first matching branch wins. The specific network exceptions are
                        // tested before the general Exception branch, which would otherwise catch
                        // them too.
                        if (throwable instanceof NetworkErrorException) {
                            ToastUtils.showShort("网络链接错误");
                        } else if (throwable instanceof ConnectException) {
                            ToastUtils.showShort("网络链接异常");
                        } else if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时");
                        } else if (throwable instanceof HttpException) {
                            ToastUtils.showShort("网络异常");
                            // An HTTP status equal to AUTHCODE_ERROR gets only the toast above.
                            // The login redirect happens only in doOnNext, and only for the code
                            // inside a BaseBean body.
                            if (((HttpException) throwable).code() == Constants.AUTHCODE_ERROR){
                                //未登录 请登录
                            }
                        } else if (throwable instanceof Exception) {
                            ToastUtils.showShort("网络异常");
                        } else {
                            ToastUtils.showShort("网络异常");
                        }
                    })
                    .doOnNext(data -> {
                        // Items that are not BaseBean pass through untouched. doOnNext does not
                        // replace the item, so the subscriber still receives it even after a
                        // redirect.
                        if (data instanceof BaseBean) {
                            if (Constants.AUTHCODE_ERROR == ((BaseBean) data).getCode()) {
                                BaseActivity currentActivity = ActivityManager.getActivityManager().currentActivity();
                                // With no current activity, nothing happens and preferences are
                                // kept. When LoginActivity is already on top, nothing is cleared
                                // and no second login screen is started.
                                if (currentActivity != null && !(currentActivity instanceof LoginActivity)) {
                                    BaseSpUtils.getInstance().clearAll();
                                    Intent intent = new Intent(currentActivity, LoginActivity.class);
                                    intent.putExtra(Constants.LOGINBACK, true);
                                    currentActivity.startActivity(intent);
                                }
                            }
                        }
                    });

    /**
     * The unchecked cast holds because the transformer never changes the element type.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return (ObservableTransformer<T, T>) mTransformer;
    }
}
