/*
 * Static state of the page process: init marks it ready only when given a non-null context, and
 * the listener stored here is where FakeWebView sends what it is asked to load.
 */
package com.cydetec.common.vr.base;

import android.content.Context;

/**
 * The SDK's state in the process that shows the VR page.
 */
public class VrBaseInProcess {
    private static boolean sIsInit;
    private static OnHandlerActionListener sOnHandlerActionListener;

    public static void init(Context context) {
        sIsInit = context != null;
    }

    public static boolean isInit() {
        return sIsInit;
    }

    public static void setOnHandlerActionListener(OnHandlerActionListener listener) {
        sOnHandlerActionListener = listener;
    }

    public static OnHandlerActionListener getOnHandlerActionListener() {
        return sOnHandlerActionListener;
    }
}
