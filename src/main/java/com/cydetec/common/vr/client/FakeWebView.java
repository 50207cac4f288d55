package com.cydetec.common.vr.client;

import com.cydetec.common.vr.base.OnHandlerActionListener;
import com.cydetec.common.vr.base.VrBaseInProcess;

/**
 * A WebViewDelegate with no WebView of its own: what it is asked to load goes to the listener
 * registered with VrBaseInProcess.
 */
public class FakeWebView implements WebViewDelegate {

    @Override
    public void loadUrl(String url) {
        OnHandlerActionListener listener = VrBaseInProcess.getOnHandlerActionListener();
        if (listener != null) {
            listener.loadUrl(url);
        }
    }
}
