/*
 * Bridge between the page and the app in both directions. Page scripts can call only the
 * @JavascriptInterface methods, and WebView runs those on a background thread, so resize hands its
 * layout change to the UI thread through the view's Activity. Most other script-facing methods do
 * nothing or only log. setTokenAndUserId and scrollAtBottom work the other way, posting to the
 * main looper and calling page functions through javascript: URLs.
 */
package com.solmetix.intellectualizationpda.widgets.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;

/**
 * JS接口类
 */
public class JsInterface {
    /**
     * Its context is cast to Activity in resize, so the view must be created with an Activity
     * context.
     */
    private WebView mWebView;

    public JsInterface(WebView webView) {
        mWebView = webView;
    }

    @JavascriptInterface
    public void resize(final float height) {
        ((Activity) (mWebView.getContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The width is the full display width, and the height is the CSS height scaled to
                // pixels, e.g. 800 at density 2.0 gives 1600 px.
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(mWebView.getResources().getDisplayMetrics().widthPixels,
                        (int) (height * mWebView.getResources().getDisplayMetrics().density)));
            }
        });
    }

    @JavascriptInterface
    public void Platform() {
        LogUtils.d("Platform====");
    }

    @JavascriptInterface
    public void IsLogin() {

    }

    /**
     * Not annotated, so page scripts cannot reach it.
     */
    public void Login() {
    }

    @JavascriptInterface
    public void GetCouponsFromWeb() {
        receiveCoupon();
    }

    public void receiveCoupon() {
    }


    @JavascriptInterface
    public void ShowRecommendShare() {
    }

    @JavascriptInterface
    public void OpenImgGallery(String url) {

    }

    @JavascriptInterface
    public void GetTokenAndUserIdForActivity() {
    }
    
    @JavascriptInterface
    public void Share(String shareInfo){
    }
    public void setTokenAndUserId(final String token, final String userid) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Builds javascript:setTokenAndUserId('token','userid'); posting to the main
                // looper lets this be called from any thread, because loadUrl must run on the UI
                // thread.
                mWebView.loadUrl(String.format("javascript:setTokenAndUserId('" + token + "','" + userid + "')"));
            }
        });
    }
    public void scrollAtBottom() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Calls the page's scrollAtBottom function; posted for the same UI-thread reason
                // as above.
                mWebView.loadUrl(String.format("javascript:scrollAtBottom(''" + ")"));
            }
        });
    }
}
