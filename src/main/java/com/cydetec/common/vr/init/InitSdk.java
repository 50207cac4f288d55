package com.cydetec.common.vr.init;

import android.content.Context;

import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.base.VrBaseInProcess;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.rtc.SdkInterface;
import com.cydetec.common.vr.rtc.net.RtcParam;
import com.cydetec.common.vr.webview.VrJsBridgeCallBack;

/**
 * Starts the SDK's core: what the VR page needs is kept in VrBase, and the voice room is started.
 */
public class InitSdk {
    public static boolean sIsDebug;

    public static void initVrWebViewActivity(VrJsBridgeCallBack callBack, Context context, boolean debug, SdkInterface sdk) {
        sIsDebug = debug;
        VrLog.setIsDebug(debug);
        VrBase.init(callBack, context, sdk);
        sdk.initApp(context);
        RtcParam param = new RtcParam();
        param.isDebugEnv = debug;
        sdk.setRtcIMParam(param);
    }

    public static void initVrBaseInProcess(Context context, boolean debug) {
        sIsDebug = debug;
        VrBaseInProcess.init(context);
    }
}
