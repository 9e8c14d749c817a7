/*
 * Base callback for load errors; the default ignores the failing URL.
 */
package com.solmetix.intellectualizationpda.widgets.webview;

public abstract class onReceivedErrorListener {
    public void onReceivedErrorUrl(String url) {
    }
}
