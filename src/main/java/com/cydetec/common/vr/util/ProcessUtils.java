/*
 * Checks whether the running process is the one in which VrWebviewActivity is set to run.
 */
package com.cydetec.common.vr.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.webview.VrWebviewActivity;

public class ProcessUtils {

    /**
     * @return whether this is the process that VrWebviewActivity is declared to run in
     */
    public static boolean isVrProcess(Context context) {
        try {
            // processName comes from the manifest; an activity that declares no process gets the
            // app's default process name.
            String vrProcess = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, VrWebviewActivity.class), 0).processName;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Finds this pid among the running processes and compares names; if the pid is not
            // listed, the loop ends and the result is false.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return vrProcess.equals(info.processName);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity entry is logged and treated as not the VR process.
            VrLog.log("isVrProcess " + e);
        }
        return false;
    }
}
