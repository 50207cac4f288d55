package com.cydetec.common.vr.rtc;

/**
 * Receives the local network quality: "1" good enough, "0" bad.
 */
public interface NetworkQualityCallback {
    void onNetworkQuality(String quality);
}
