package com.cydetec.common.vr.base;

/**
 * Takes what a page without a WebView of its own (FakeWebView) is asked to load.
 */
public interface OnHandlerActionListener {

    void loadUrl(String url);

    /**
     * Passed beside an action's CallBackBlock.
     */
    interface CallBack {
    }
}
