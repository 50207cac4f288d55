package com.calroto.android.vrsdk;

import com.cydetec.common.vr.webview.VrWebviewFragment;

/**
 * Tells the VR page that shows that a share cell was used.
 */
class BridgeUtils {

    static void bridgeShareXcxClicked() {
        VrWebviewFragment.sendPageEvent("shareXcxClicked");
    }

    static void bridgeShareCopyClicked() {
        VrWebviewFragment.sendPageEvent("shareCopyClicked");
    }
}
