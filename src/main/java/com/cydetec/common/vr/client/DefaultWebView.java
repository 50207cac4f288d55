/*
 * Passes each loadUrl straight to the wrapped WebView; FakeWebView is the counterpart that hands
 * urls to a listener instead.
 */
package com.cydetec.common.vr.client;

import android.webkit.WebView;

/**
 * A WebViewDelegate over an android WebView.
 */
public class DefaultWebView implements WebViewDelegate {
    private final WebView mWebView;

    public DefaultWebView(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
