/*
 * Process-wide static holder. init stores the bridge callback, application context and voice room
 * interface, which the getters hand back; the setters store the extra callback, app id, secret and
 * web view cache url. Nothing here checks for null, so a getter called before init returns null.
 */
package com.cydetec.common.vr.base;

import android.content.Context;

import com.cydetec.common.vr.rtc.SdkInterface;
import com.cydetec.common.vr.webview.VrJsBridgeCallBack;

/**
 * What the VR page needs from the host app, set by InitSdk and VrServer.
 */
public class VrBase {
    private static VrJsBridgeCallBack sVrJsBridgeCallBack;
    private static Context sApplicationContext;
    private static SdkInterface sSdkInterface;
    private static ExtCallback sExtCallback;
    private static String sAppId;
    private static String sAppSecret;
    private static String sVrWebViewCache;

    /**
     * InitSdk.initVrWebViewActivity calls this before sdk.initApp. It replaces all three values at
     * once, and a later call overwrites the earlier ones.
     */
    public static void init(VrJsBridgeCallBack callBack, Context applicationContext, SdkInterface sdkInterface) {
        sVrJsBridgeCallBack = callBack;
        sApplicationContext = applicationContext;
        sSdkInterface = sdkInterface;
    }

    public static VrJsBridgeCallBack getVrJsBridgeCallBack() {
        return sVrJsBridgeCallBack;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static SdkInterface getSdkInterface() {
        return sSdkInterface;
    }

    public static void setExtCallback(ExtCallback extCallback) {
        sExtCallback = extCallback;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static void setAppSecret(String appSecret) {
        sAppSecret = appSecret;
    }

    public static void setVrWebViewCache(String url) {
        sVrWebViewCache = url;
    }
}
