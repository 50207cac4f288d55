package com.cydetec.common.vr.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.cydetec.common.vr.webview.VrWebviewActivity;

public class ProcessUtils {

    /**
     * @return whether this is the process that VrWebviewActivity is declared to run in
     */
    public static boolean isVrProcess(Context context) {
        try {
            String vrProcess = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, VrWebviewActivity.class), 0).processName;
            return vrProcess.equals(Application.getProcessName());
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
