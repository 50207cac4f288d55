package com.cydetec.common.vr.client;

/**
 * What a page action writes its answer to.
 */
public interface WebViewDelegate {
    void loadUrl(String url);
}
