package com.cydetec.common.vr.rtc;

import android.util.Log;

/**
 * Log of the voice room, written to android.util.Log.
 */
public class Logg {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
