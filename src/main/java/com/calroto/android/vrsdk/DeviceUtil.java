/*
 * Static helpers that read the OS release, model, package, label and version name from the
 * platform and the Context, and the network code from IntenetUtil, for the page's static data.
 */
package com.calroto.android.vrsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cydetec.common.vr.util.IntenetUtil;

/**
 * Device and app facts for the page's static data.
 */
class DeviceUtil {

    static String getSysVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    static String getSysModel(Context context) {
        return Build.MODEL;
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * loadLabel returns a CharSequence, which String.valueOf turns into plain text.
     */
    static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version name, so that exception does not reach
            // callers.
            return "";
        }
    }

    /**
     * @return IntenetUtil's code: 1 is mobile data
     */
    static int getNetWorkType(Context context) {
        return IntenetUtil.getNetworkState(context);
    }
}
