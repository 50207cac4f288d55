package com.cydetec.common.vr.base;

/**
 * Gives the host's finish value of a page action back to the page.
 */
public interface CallBackBlock {
    void onFinished(String data);
}
