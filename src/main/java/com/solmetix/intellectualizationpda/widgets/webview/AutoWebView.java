/*
 * A WebView subclass that applies one fixed set of settings in every constructor, exposes a
 * JsInterface bridge to page scripts and installs its own WebViewClient. That client shows the
 * optional ProgressBar when a page starts and hides it when the page finishes or fails. On a load
 * error, when an error listener is set, it also swaps in a blank page and passes the failing URL
 * to the listener. With auto-measure on, each finished page reports its scroll height back through
 * the bridge so the view can resize itself. setProgressBar attaches the bar and the listener, and
 * scroll changes go to an optional listener.
 */
package com.solmetix.intellectualizationpda.widgets.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.LogUtils;

public class AutoWebView extends WebView {
    /**
     * Public, and also set through setScrollerChangeListener; while it is null, scroll changes are
     * not forwarded.
     */
    public ScrollerChangeListener scrollerChangeListener;


    public interface ScrollerChangeListener {
        void ScrollerChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Read in onPageFinished on every load, so changing it affects only pages that finish
     * afterwards; false by default.
     */
    private boolean mAutoMeasureEnabled;
    private ProgressBar mProgressBar;
    /**
     * When non-null, a failed load is replaced by about:blank before the listener is told; when
     * null, the error page stays.
     */
    private onReceivedErrorListener onReceivedErrorListener;

    public AutoWebView(Context context) {
        super(context);
        initDefaultConfig();
    }

    public AutoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultConfig();
    }

    public AutoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultConfig();
    }

    private void initDefaultConfig() {
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        WebSettings mWebSettings = this.getSettings();
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(true);
        // Every load goes to the network instead of being served from the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDatabaseEnabled(true);
        // 自适应屏幕
        this.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport above, the page is laid out wide and then zoomed out so
        // its content fits the view width.
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // setMixedContentMode exists only from API 21 (Lollipop), so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The name "JSInterface" must match the window.JSInterface call in onPageFinished, or the
        // resize script finds nothing.
        this.addJavascriptInterface(new JsInterface(this), "JSInterface");
        // mWebViewClient is set by its field initializer, which runs after super() returns and
        // before this constructor body, so it is non-null here.
        this.setWebViewClient(mWebViewClient);
    }


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(GONE);
            }
            if (onReceivedErrorListener != null) {
                // Blanking comes first, so the listener sees the view already cleared of the error
                // page.
                view.loadUrl("about:blank");
                onReceivedErrorListener.onReceivedErrorUrl(failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils.d("WebView====" + url);
            // Returning true cancels the navigation: the URL is logged and this view does not load
            // it.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL 错误交由系统默认处理
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mAutoMeasureEnabled) {
                // The bridge gets the height in CSS pixels and multiplies it by density itself, so
                // no conversion is done here.
                view.loadUrl("javascript:window.JSInterface.resize(document.documentElement.scrollHeight)");
            }
            super.onPageFinished(view, url);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The listener is stored even when the bar is null. A null bar installs no chrome client, so
     * an earlier one stays in place.
     */
    public void setProgressBar(ProgressBar progressBar, onReceivedErrorListener listener) {
        this.mProgressBar = progressBar;
        this.onReceivedErrorListener = listener;
        if (progressBar != null) {
            this.setWebChromeClient(new MyWebChromeClient(progressBar));
        }
    }

    public void setAutoMeasureEnabled(boolean autoMeasureEnabled) {
        this.mAutoMeasureEnabled = autoMeasureEnabled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The super call runs first so the view's own scroll handling is done before the listener
        // sees the new offsets.
        if (this.scrollerChangeListener != null) {
            scrollerChangeListener.ScrollerChanged(l, t, oldl, oldt);
        }
    }

    public void setScrollerChangeListener(ScrollerChangeListener scrollerChangeListener) {
        this.scrollerChangeListener = scrollerChangeListener;
    }

    public boolean isAutoMeasureEnabled() {
        return mAutoMeasureEnabled;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public onReceivedErrorListener getOnReceivedErrorListener() {
        return onReceivedErrorListener;
    }
}
