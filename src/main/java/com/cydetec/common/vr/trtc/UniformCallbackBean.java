package com.cydetec.common.vr.trtc;

import com.cydetec.common.vr.rtc.ErrorMsgBean;

/**
 * What the page gets for a room entry or a room event: who, which room, the event code, and the
 * error or the event's details if any. Field names are the JSON keys.
 */
public class UniformCallbackBean {
    public String userId;
    public String roomId;
    public int event;
    public ErrorMsgBean errInfo;
    public TRtcInfoBean info;

    public UniformCallbackBean(String userId, String roomId, int event) {
        this.userId = userId;
        this.roomId = roomId;
        this.event = event;
    }

    public UniformCallbackBean(String userId, String roomId, LiveEventType event) {
        this(userId, roomId, event.getCode());
    }

    public UniformCallbackBean(String userId, String roomId, LiveEventType event, ErrorMsgBean errInfo) {
        this(userId, roomId, event.getCode());
        this.errInfo = errInfo;
    }
}
