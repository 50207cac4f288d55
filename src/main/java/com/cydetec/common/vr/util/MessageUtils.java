/*
 * Takes a Message from Android's pool with only its what set.
 */
package com.cydetec.common.vr.util;

import android.os.Message;

public class MessageUtils {

    public static Message fillMsg(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }
}
