package com.cydetec.common.vr.rtc.net;

/**
 * Settings of the voice room given by the host app.
 */
public class RtcParam {
    public boolean isDebugEnv;

    public RtcParam() {
    }
}
