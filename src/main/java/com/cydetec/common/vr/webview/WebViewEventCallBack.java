package com.cydetec.common.vr.webview;

import android.webkit.ValueCallback;

import com.cydetec.common.vr.base.OnHandlerActionListener;

/**
 * What the VR screen is told about its page, for debugging.
 */
public interface WebViewEventCallBack extends OnHandlerActionListener {

    void reportBridgeDebugEvent(String action, String data);

    void reportEventDebugEvent(String event, String data);

    void evaluateJavascript(String eventName, ValueCallback<String> callback);
}
