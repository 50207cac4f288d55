/*
 * Exposes two UI-thread JS methods to a uni-app page. initSdk copies the debug flag and app
 * credentials into the static Constants holder and initializes RsVrSdk with a callback. That
 * callback reads Constants on every call and forwards each event to initSdk's JS callback as a
 * JSON object tagged with eventName. open only stores the user fields and opens the VR entity, so
 * credentials and event forwarding come from an earlier initSdk. Both methods catch every
 * exception and only log it.
 */
package com.lansaren.android.vrsdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cydetec.common.vr.log.VrLog;
import com.calroto.android.vrsdk.RsAppInfo;
import com.calroto.android.vrsdk.RsBaseShareModel;
import com.calroto.android.vrsdk.RsFinishBlock;
import com.calroto.android.vrsdk.RsVrCallBack;
import com.calroto.android.vrsdk.RsVrEntity;
import com.calroto.android.vrsdk.RsVrSdk;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class VrModule extends UniModule {

    private static final String Log_TAG = "VrLog";

    /**
     * Static fields shared by every module instance and read on demand by the SDK callback, so
     * later updates from either method take effect without re-initializing. Defaults are empty
     * strings, debug false and a fixed scheme.
     */
    public static class Constants {

        static boolean debug;
        static String appId = "";
        static String appSecret = "";
        static String scheme = "lianjiabeike";
        static String accessToken = "";
        static String userName = "";
        static String userId = "";

    }

    /**
     * 使用内部回调的JS方法
     */
    @UniJSMethod(uiThread = true)
    public void initSdk(JSONObject options, final UniJSCallback callback) {
        // A null options map throws on the first read below; the catch logs it and the SDK is left
        // uninitialized.
        try {
            Log.d(Log_TAG,"initSdk options = " + (options == null ? null : options.keySet()));

            // fastjson returns null for missing keys, so each value is defaulted below: debug to
            // false, appId and appSecret to empty, and scheme to the fixed default.
            Boolean debug = options.getBoolean("debug");
            String appId = options.getString("appId");
            String appSecret = options.getString("appSecret");
            String scheme = options.getString("scheme");

            if (debug == null) {
                debug = false;
            }
            if (appId == null) {
                appId = "";
            }

            if (appSecret == null) {
                appSecret = "";
            }

            if (scheme == null) {
                scheme = "lianjiabeike";
            }

            Constants.debug = debug;
            Constants.appId = appId;
            Constants.appSecret = appSecret;
            Constants.scheme = scheme;

            // Set before init, so the flag is already in place when RsVrSdk.init runs.
            RsVrSdk.setDebug(Constants.debug);
            VrLog.setIsDebug(Constants.debug);

            // Each event method below reuses the JS callback passed to this initSdk call, through
            // invokeAndKeepAlive, so the callback stays usable for repeated events.
            RsVrSdk.init(mUniSDKInstance.getContext(), new RsVrCallBack(){
                @Override
                public RsAppInfo appInfo() {
                    // Returns a new RsAppInfo whose methods read Constants each time, so they
                    // reflect the latest initSdk values.
                    return new RsAppInfo() {

                        @Override
                        public String appId() {
                            return Constants.appId;
                        }

                        @Override
                        public String appSecret() {
                            return Constants.appSecret;
                        }

                        @Override
                        public String scheme() {
                            return Constants.scheme;
                        }
                    };
                }

                // Read on demand, so user fields stored later by open are seen here.
                @Override
                public String getUserId() {
                    return Constants.userId;
                }

                @Override
                public String getUserName() {
                    return Constants.userName;

                }

                // Sends {eventName: onExitVr} to JS after the default handling; a failure to send
                // is printed and swallowed.
                @Override
                public void onExitVr() {
                    super.onExitVr();

                    Log.d(Log_TAG,"begin onExitVr");

                    try {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("eventName","onExitVr");

                        Log.d(Log_TAG,"onExitVr jsonObject = " + jsonObject.toString());

                        callback.invokeAndKeepAlive(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.d(Log_TAG,"end onExitVr");

                }

                @Override
                public String accessToken() {
                    return Constants.accessToken;
                }

                // shareParam is parsed as a JSON object, tagged with eventName shareWithParam and
                // forwarded whole. If parsing fails or yields no object, the exception is caught
                // and nothing reaches JS.
                @Override
                public void shareWithParam(Context activity, String shareParam) {
                    super.shareWithParam(activity,shareParam);

                    Log.d(Log_TAG,"begin shareWithParam");

                    try {

                        JSONObject jsonObject = JSONObject.parseObject(shareParam);
                        jsonObject.put("eventName","shareWithParam");

                        Log.d(Log_TAG,"shareWithParam jsonObject = " + jsonObject.toString());

                        callback.invokeAndKeepAlive(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.d(Log_TAG,"end shareWithParam");
                }

                // Only logs and defers to the default handling; nothing is sent to JS.
                @Override
                public void onShareItemClick(RsBaseShareModel model) {
                    Log.d(Log_TAG,"------onShareItemClick-----");
                    super.onShareItemClick(model);
                }

                // Does not call super. It forwards the value as routerUrl, e.g. {eventName:
                // onActionRouter, routerUrl: value}.
                @Override
                public void onActionRouter(Context activity, String value) {
                    Log.d(Log_TAG,"begin onActionRouter " + value);

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("eventName","onActionRouter");
                        jsonObject.put("routerUrl", value);

                        Log.d(Log_TAG,"onActionRouter jsonObject = " + jsonObject.toString());

                        callback.invokeAndKeepAlive(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.d(Log_TAG,"end onActionRouter");
                }

                // Forwards the action as url. The finally block calls block.onFinished("1")
                // whether or not sending succeeded, so the SDK gets a finish signal even when
                // sending to JS throws.
                @Override
                public void actionUrlWithFinishBlock(Context activity, String action, RsFinishBlock block) {
                    Log.d(Log_TAG,"begin actionUrlWithFinishBlock");

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("eventName","actionUrlWithFinishBlock");
                        jsonObject.put("url", action);

                        Log.d(Log_TAG,"actionUrlWithFinishBlock jsonObject = " + jsonObject.toString());

                        callback.invokeAndKeepAlive(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        block.onFinished("1");
                    }

                    Log.d(Log_TAG,"end actionUrlWithFinishBlock");
                }
            });

            Log.d(Log_TAG,"initSdk end options = " + options.keySet());

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(Log_TAG,"initSdkAndOpen e = " + Log.getStackTraceString(e));
        }
    }

    @UniJSMethod(uiThread = true)
    public void open(JSONObject options, final UniJSCallback callback) {

        try {
            // A null options map throws on the first getString and is only logged by the catch
            // below.
            Log.d(Log_TAG,"initSdkAndOpen options = " + (options == null ? null : options.keySet()));

            // Every value missing from options becomes an empty string, including vrUrl, which is
            // passed to openVr as is.
            String userName = options.getString("userName");
            String userId = options.getString("userId");
            String accessToken = options.getString("accessToken");
            String vrUrl = options.getString("vrUrl");
            String coverUrl = options.getString("coverUrl");
            String logoUrl = options.getString("logoUrl");

            if (userName == null) {
                userName = "";
            }

            if (userId == null) {
                userId = "";
            }

            if (accessToken == null) {
                accessToken = "";
            }

            if (vrUrl == null) {
                vrUrl = "";
            }

            if (coverUrl == null) {
                coverUrl = "";
            }

            if (logoUrl == null) {
                logoUrl = "";
            }

            // Stored before openVr, so the callback's getUserId, getUserName and accessToken
            // already return these values while the VR page opens.
            Constants.userName = userName;
            Constants.userId = userId;
            Constants.accessToken = accessToken;
            // Only vrUrl, coverUrl and logoUrl go into the entity; the user fields reach the SDK
            // only through the callback set up in initSdk.
            RsVrSdk.openVr(mUniSDKInstance.getContext(), new RsVrEntity(vrUrl).setCoverUrl(coverUrl).setLogoUrl(logoUrl));

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(Log_TAG,"initSdkAndOpen e = " + Log.getStackTraceString(e));
        }


    }
}
