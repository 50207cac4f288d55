package com.cydetec.common.vr.rtc;

/**
 * An error sent to the page: a code and its message.
 */
public class ErrorMsgBean {
    public static final ErrorMsgBean EMPTY_ARGS = new ErrorMsgBean(-1, "参数为空");

    public final int code;
    public final String message;

    public ErrorMsgBean(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
