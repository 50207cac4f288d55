package com.cydetec.common.vr.log;

import android.util.Log;

/**
 * SDK log: log always writes, d writes only in debug mode.
 */
public class VrLog {
    private static final String TAG = "VrLog";
    private static boolean sIsDebug;

    public static void setIsDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg, Object... args) {
        if (sIsDebug) {
            Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
        }
    }
}
