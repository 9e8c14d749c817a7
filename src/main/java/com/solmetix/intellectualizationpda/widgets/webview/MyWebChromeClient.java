/*
 * A chrome client that feeds page load progress into a ProgressBar and shows JavaScript alerts as
 * a TipDialog that cannot be dismissed any other way. Creating and closing windows is left to the
 * base class. Each alert is answered by the dialog's confirm or cancel button, and the page stays
 * blocked until then.
 */
package com.solmetix.intellectualizationpda.widgets.webview;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.LogUtils;
import com.solmetix.intellectualizationpda.widgets.DialogCallBack;
import com.solmetix.intellectualizationpda.widgets.TipDialog;

public class MyWebChromeClient extends WebChromeClient {
    private ProgressBar mProgressBar;

    public MyWebChromeClient(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The base implementation returns false, so no new window is opened for window.open
        // requests.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        LogUtils.d("message===" + message);
        // The page waits until the result is answered, so the dialog closes only through its
        // buttons, and each of them answers it.
        new TipDialog.Builder().title("提示").msg(message)
                .NoName("取消").yesName("确定").cancleAble(false).canceledOnTouchOutside(false).build(view.getContext())
                .showDialog(new DialogCallBack() {
                    @Override
                    public void doselectok() {
                        super.doselectok();
                        result.confirm();
                    }

                    @Override
                    public void doselectno() {
                        result.cancel();
                    }
                });
        // Returning true tells WebView this method handles the alert, so it shows no dialog of its
        // own and waits for the JsResult to be answered.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar != null) {
            // newProgress runs from 0 to 100, so the bar tracks the load directly when its max is
            // 100.
            mProgressBar.setProgress(newProgress);
        }
    }
}
