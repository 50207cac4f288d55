package com.cydetec.common.vr.trtc;

/**
 * Outcome of entering a room, as the event code sent to the page. Room events use the plain
 * codes 100 to 109, and 200 for a warning.
 */
public enum LiveEventType {
    TRTC_EVENT_SUCCESS(0),
    TRTC_EVENT_FAIL_ENTER_ROOM(-1);

    private final int code;

    LiveEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
