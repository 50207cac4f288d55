package com.cydetec.common.vr.floatview;

/**
 * Small-window state. This program shows no small window, so it stays false.
 */
public class FloatViewManager {
    private static final FloatViewManager sInstance = new FloatViewManager();
    private boolean mShowSmallWindow;

    public static FloatViewManager getInstance() {
        return sInstance;
    }

    public boolean isShowSmallWindow() {
        return mShowSmallWindow;
    }
}
