/*
 * Reads the ActivityManager's memory snapshot on every call and returns total or available bytes,
 * or the total in GB.
 */
package com.cydetec.common.vr.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    /**
     * @return total memory in bytes
     */
    public static long getSystemTotalMemorySize(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    /**
     * @return available memory in bytes
     */
    public static long getSystemAvailableMemorySize(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /**
     * @return total memory in GB
     */
    public static float getSystemTotalMemorySizeLong(Context context) {
        // Divides bytes by 1024 cubed in float arithmetic, so 8589934592 bytes gives 8.0.
        return getSystemTotalMemorySize(context) / (1024f * 1024f * 1024f);
    }

    /**
     * A new MemoryInfo is filled on each call, so the values reflect the moment of that call.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
