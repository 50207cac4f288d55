package com.calroto.android.vrsdk;

/**
 * Gives the host's result of an action back to the VR page.
 */
public interface RsFinishBlock {
    void onFinished(String data);
}
