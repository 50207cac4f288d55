/*
 * Answers requests from the VR side by handing them to the host app's RsVrCallBack, which it looks
 * up from RsVrSdk on every call. onTransact dispatches on a string key. Getter keys return a value
 * built from the callback and device data: the user agent, or static data and user info as JSON.
 * Action keys unpack an Object[] payload whose element order the sender fixes, call the matching
 * callback method and return null.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;

import com.cydetec.common.vr.base.CallBackBlock;
import com.cydetec.common.vr.util.StaticData;
import com.cydetec.common.vr.util.UserInfo;

/**
 * VR SDK Client
 */
class VrClient extends AbstractVrClient {


    /**
     * Answers the keys VrServer passes to send; each key's payload shape must match what the
     * sending side packs into value.
     */
    @Override
    protected Object onTransact(String key, Object value) {

        // Looked up on each call, so a callback set or replaced later takes effect; with none,
        // every key, including a null one, yields null before the switch is reached.
        final RsVrCallBack callBack = RsVrSdk.getCallBack();
        if (callBack == null) {
            return null;
        }

        // A switch on a String throws NullPointerException when key is null.
        switch (key) {
            case "get_user_agent":
                // value must be the WebView's WebSettings; a null value throws
                // NullPointerException inside getUserAgent.
                return getUserAgent((WebSettings) value, callBack);
            case "get_static_data":
                return getStaticData(callBack);
            case "getUserInfo":
                return getUserInfo(callBack);
            case "doShare":
                // value must be an Object[] of {Context, String}; any other shape throws
                // ClassCastException.
                Object[] shareData = (Object[]) value;
                callBack.shareWithParam((Context) shareData[0], (String) shareData[1]);
                break;
            case "requestLogin":
                // Expects {Activity, url, requestCode}; the code is parsed from its string form,
                // so an Integer works, and a non-numeric value throws NumberFormatException.
                Object[] loginData = (Object[]) value;
                Activity activity = (Activity) loginData[0];
                String url = loginData[1].toString();
                int requestCode = Integer.parseInt(loginData[2].toString());
                callBack.actionLogin(activity, requestCode);
                break;
            case "doRouter":
                Object[] routerData = (Object[]) value;
                callBack.onActionRouter((Context) routerData[0], (String) routerData[1]);
                break;
            case "exitVr":
                callBack.onExitVr();
                break;
            case "doActionUrlWithCallBack":
                // Expects {Context, url, CallBackBlock}; the block is wrapped in an RsFinishBlock
                // so the host reports completion through its own type, and a null block turns that
                // report into a no-op.
                Object[] actionUrlData = (Object[]) value;
                Context context = (Context) actionUrlData[0];
                String routerUrl = actionUrlData[1].toString();
                CallBackBlock block = (CallBackBlock) actionUrlData[2];
                callBack.actionUrlWithFinishBlock(context, routerUrl, new RsFinishBlock() {
                    @Override
                    public void onFinished(String data) {
                        if (block != null) {
                            block.onFinished(data);
                        }
                    }
                });
                break;


        }

        // Action keys and unknown keys both end here, so only the three getter keys ever return
        // data.
        return null;
    }

    /**
     * Packs the host's user id, name and access token into a UserInfo and returns its JSON form.
     */
    private String getUserInfo(RsVrCallBack callBack) {
        String userId = callBack.getUserId();
        String userName = callBack.getUserName();
        String accessToken = callBack.accessToken();
        UserInfo info = new UserInfo(userId, userName, accessToken);
        return info.toJsonString();
    }

    /**
     * Joins the WebView's default agent and the host app's agent token with single spaces and
     * keeps a trailing space, e.g. base "A" and app token "B" give "A B ".
     */
    private Object getUserAgent(WebSettings settings, RsVrCallBack callBack) {
        StringBuilder builder = new StringBuilder();
        builder.append(settings.getUserAgentString());
        builder.append(" ");
        builder.append(callBack.appInfo().userAgent());
        builder.append(" ");
        return builder.toString();
    }

    private String getStaticData(RsVrCallBack callBack) {
        String os = "Android " + DeviceUtil.getSysVersion(RsVrSdk.getContext());

        // Device facts come from DeviceUtil on the SDK's stored context, and app id and scheme
        // come from the callback; a network type of 1 is reported as "4G" and every other value as
        // "WIFI".
        StaticData data = new StaticData()
                .setAppName(DeviceUtil.getAppName(RsVrSdk.getContext()))
                .setAppVersion(DeviceUtil.getVersionName(RsVrSdk.getContext()))
                .setNetwork(DeviceUtil.getNetWorkType(RsVrSdk.getContext()) == 1 ? "4G" : "WIFI")
                .setSysModel(DeviceUtil.getSysModel(RsVrSdk.getContext()))
                .setSysVersion(os)
                .setPackageName(DeviceUtil.getPackageName(RsVrSdk.getContext()))
                .setAppId(callBack.appInfo().appId())
                .setScheme(callBack.appInfo().scheme());
        return data.toJsonString();


    }

}
