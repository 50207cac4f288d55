package com.cydetec.common.vr.trtc;

/**
 * Details of a room event: a remote user and their status (audio on or off, or why they left),
 * or the audio route it changed from and to.
 */
public class TRtcInfoBean {
    public int status;
    public int fromRoute;
    public int toRoute;
    public String userId;
    public String msg;

    public TRtcInfoBean() {
    }

    public TRtcInfoBean(String userId) {
        this.userId = userId;
    }

    public TRtcInfoBean(int status, String msg, String userId) {
        this.status = status;
        this.msg = msg;
        this.userId = userId;
    }
}
