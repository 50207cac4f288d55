/*
 * Receives setup commands through onTransact and, on "init", connects the VR web view layer to the
 * host app. initVr installs a VrJsBridgeCallBack whose methods turn each bridge request into a
 * send call with a key and payload, which VrClient's switch answers. Getter replies that come back
 * null are turned into empty strings. sIsDebug is read when init runs, so a later set_debug only
 * updates InitSdk.sIsDebug, not the value already passed to initVrWebViewActivity. Setup failures
 * inside initVr are printed and logged, not rethrown.
 */
package com.calroto.android.vrsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebSettings;

import com.cydetec.common.vr.base.CallBackBlock;
import com.cydetec.common.vr.base.ExtCallback;
import com.cydetec.common.vr.base.OnHandlerActionListener;
import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.init.InitSdk;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.trtc.TRtcSdkManager;
import com.cydetec.common.vr.webview.VrJsBridgeCallBack;
import com.calroto.vr.BuildConfig;

import java.util.Map;

/**
 * VR SDK server
 */
class VrServer extends AbstractVrServer {

    private static final String TAG = "RsVrSdk";
    /**
     * Holds the last set_debug value so a later init passes it into InitSdk.initVrWebViewActivity.
     */
    private static boolean sIsDebug = false;

    @Override
    public void bind(Map<String, Object> data) {
        // The base class handles the map first; this override only adds a log line.
        super.bind(data);
        Log.i(TAG, "bind: server =" + data);

    }

    @Override
    protected Object onTransact(String key, Object value) {
        Log.i(TAG, "onTransact: key = " + key + " value = " + value);

        // Unknown keys are ignored and every key returns null; a null key throws
        // NullPointerException at the switch, after it has been logged.
        switch (key) {
            case "init":
                // value must be a Context; anything else throws ClassCastException here, outside
                // initVr's try block.
                initVr((Context) value);
                break;
            case "set_debug":
                // parseBoolean yields true only for "true", ignoring case; a null value throws
                // NullPointerException at toString.
                sIsDebug = Boolean.parseBoolean(value.toString());
                InitSdk.sIsDebug = sIsDebug;
                break;

            case "init_app_id":
                // Both credentials take the value's toString form, so a null value throws
                // NullPointerException.
                VrBase.setAppId(value.toString());
                break;
            case "init_app_secret":
                VrBase.setAppSecret(value.toString());
                break;

        }


        return null;
    }

    private void initVr(Context context) {
        try {
            // The stored APPID is only logged, as "unknown" when none was saved.
            SharedPreferences sp = context.getSharedPreferences("rsvrsdk", Context.MODE_PRIVATE);
            String appId = sp.getString("APPID", "unknown");
            VrLog.d("initVr " + appId + " SDK_HAS_VOICE = " + BuildConfig.SDK_HAS_VOICE);
            TRtcSdkManager sdkManager = TRtcSdkManager.getInstance();
            // Each bridge method forwards to send under a key VrClient switches on. Getters return
            // the reply as a string, or "" when it is null, for example when no host callback is
            // set. Actions only log the reply.
            InitSdk.initVrWebViewActivity(new VrJsBridgeCallBack() {


                @Override
                public String getStaticData() {
                    VrLog.d("getStaticDataFromServer start");
                    Object data = send("get_static_data", null);
                    VrLog.d("getStaticData data = %s", data);
                    return data == null ? "" : data.toString();
                }

                @Override
                public String getUserAgent(WebSettings settings) {
                    Object data = send("get_user_agent", settings);
                    VrLog.d("getUserAgent data = %s", data);
                    return data == null ? "" : data.toString();
                }

                @Override
                public void doShare(Context context, String share) {
                    Object data = send("doShare", new Object[]{context, share});
                    VrLog.d("doShare data = %s share = %s", data, share);
                }

                @Override
                public void doRouter(Context context, String routerUrl) {
                    Object data = send("doRouter", new Object[]{context, routerUrl});
                    VrLog.d("doRouter data = %s routerUrl = %s", data, routerUrl);
                }

                @Override
                public void onActionUrlWithCallBack(Context context, String routerUrl, String info, CallBackBlock callBack, OnHandlerActionListener.CallBack handlerCallBack) {

                    // The array order {context, routerUrl, callBack} must match the indices read
                    // on the receiving side, where the block is expected third.
                    Object data = send("doActionUrlWithCallBack", new Object[]{context, routerUrl, callBack});
                    VrLog.d("doActionUrl data = %s url = %s", data, routerUrl);

                }

                @Override
                public String getUserInfo() {
                    Object data = send("getUserInfo", null);
                    VrLog.d("getUserInfo data = %s", data);
                    return data == null ? "" : data.toString();
                }

                @Override
                public void requestLogin(Context activity, String url, int requestCode) {
                    // requestCode is boxed to an Integer here; the receiver parses its string form
                    // back to an int.
                    Object data = send("requestLogin", new Object[]{activity, url, requestCode});
                    VrLog.d("requestLogin activity = %s data = %s url = %s requestCode = %s", activity, data, url, requestCode);

                }

                @Override
                public void onExitVr() {
                    // An empty string rather than null is sent as the payload, and the exitVr
                    // branch never reads it.
                    Object data = send("exitVr", "");
                    VrLog.d("onExitVr %s", data);
                }


            }, context.getApplicationContext(), sIsDebug, sdkManager);
            // Registers an ExtCallback that always supplies empty extra data.
            VrBase.setExtCallback(new ExtCallback() {
                @Override
                public String extData() {
                    return "";
                }
            });
            VrLog.d("initVr end");

        } catch (Exception e) {
            // Any exception during setup, including from the preferences lookup, is caught, so
            // init never throws to its caller; the trace goes both to stderr and to VrLog.
            e.printStackTrace();
            VrLog.log(Log.getStackTraceString(e));
        }
    }
}
