package com.cydetec.common.vr.webview;

/**
 * Receives a result or an event of the voice room, as sent to the page.
 */
public interface RtcEventCallback {
    void onEvent(String value);
}
