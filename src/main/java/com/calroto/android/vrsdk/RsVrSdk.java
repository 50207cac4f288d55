/*
 * Static entry point of the VR SDK. init keeps the host callback and the application context, then
 * binds a new VrServer to the shared VrClient and sends it the debug flag, the context and the app
 * id and secret; a failed setup is retried by the next openVr. openVr merges an RsVrEntity with
 * overrides from its URL's query parameters and launches VrWebviewActivity with the result as
 * intent extras. setDebug sends nothing to the client, so it reaches the server only if called
 * before setup.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.init.InitSdk;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.ProcessUtils;
import com.cydetec.common.vr.view.gyroscope.GyroscopeImageView;
import com.cydetec.common.vr.webview.VrWebviewActivity;

public class RsVrSdk {
    private static boolean sIsDebug;
    /**
     * True once _init has started; reset to false if any step of it throws, which makes the next
     * openVr run _init again.
     */
    private static boolean sIsInited;
    private static Context sContext;
    private static RsVrCallBack sCallBack;

    private static VrClient sVrClient = new VrClient();


    private RsVrSdk() {
    }

    /**
     * 是否debug model
     */
    public static void setDebug(boolean debug) {
        sIsDebug = debug;
        VrLog.setIsDebug(debug);
    }

    /**
     * 是否debug model
     */
    public static boolean isDebug() {
        return sIsDebug;
    }

    /**
     * init config
     */
    public static void init(Context context, RsVrCallBack callBack) {
        VrLog.log("RsVrSdk init trtc resume mute状态问题修复");

        sCallBack = callBack;
        sContext = context.getApplicationContext();
        _init();
    }

    private static boolean isVrProcess(Context context) {
        if (context == null) {
            return false;
        }
        return ProcessUtils.isVrProcess(context);
    }

    private static void initVrProcess(Context context) {
        VrLog.log("RsVrSdk initVrProcess isVrProcess = " + ProcessUtils.isVrProcess(context));
        InitSdk.initVrBaseInProcess(context, sIsDebug);
        VrServer vrServer = new VrServer();
        sVrClient.bind(vrServer);
        sVrClient.send("set_debug", sIsDebug);
        sVrClient.send("init_app_id", sCallBack.appInfo().appId());
        sVrClient.send("init_app_secret", sCallBack.appInfo().appSecret());

    }

    static Context getContext() {
        return sContext;
    }

    private static void _init() {
        // Set before the try so a failure inside can clear it. Commands go out in this order:
        // debug flag, context, app id, app secret. A null callback makes appInfo() throw, and
        // that, like any other exception, is caught and leaves the SDK marked uninitialised.
        sIsInited = true;
        try {
            VrServer vrServer = new VrServer();
            sVrClient.bind(vrServer);
            sVrClient.send("set_debug", sIsDebug);
            sVrClient.send("init", sContext);
            sVrClient.send("init_app_id", sCallBack.appInfo().appId());
            sVrClient.send("init_app_secret", sCallBack.appInfo().appSecret());
        } catch (Exception e) {
            e.printStackTrace();
            sIsInited = false;
        }
    }


    static RsVrCallBack getCallBack() {
        return sCallBack;
    }

    /**
     * 微信appkey
     */
    static String getWxShareKey() {
        // Throws if init has not supplied a callback.
        return sCallBack.appInfo().wxShareKey();
    }

    /**
     * 打开VR全景房源
     *
     * @param context context
     * @param entity  entity
     */
    public static void openVr(Context context, RsVrEntity entity) {
        String vrUrl = entity.getVrUrl();
        String coverUrl = entity.getCoverUrl();
        String logoUrl = entity.getLogoUrl();
        View targetView = entity.getTargetView();
        boolean showDefaultCover = entity.isShowDefaultCover();
        boolean hideLoadingProgress = entity.isHideLoadingProgress();
        RsLoadingType loadingType = entity.getLoadingType();


        // Query parameters in vrUrl override the entity: for a URL ending in
        // ?coverUrl=c.png&loadingType=2, the cover becomes c.png and the loading type becomes what
        // RsLoadingType.convert returns for 2, unless that is null. Empty parameters are ignored,
        // and an exception here is swallowed, keeping the values set so far.
        try {
            Uri uri = Uri.parse(vrUrl);
            String uriCoverUrl = uri.getQueryParameter("coverUrl");
            if (!TextUtils.isEmpty(uriCoverUrl)) {
                coverUrl = uriCoverUrl;
            }
            String uriLogoUrl = uri.getQueryParameter("logoUrl");
            if (!TextUtils.isEmpty(uriLogoUrl)) {
                logoUrl = uriLogoUrl;
            }
            String uriLoadingType = uri.getQueryParameter("loadingType");
            if (!TextUtils.isEmpty(uriLoadingType)) {
                RsLoadingType rsLoadingType = RsLoadingType.convert(uriLoadingType);
                if (rsLoadingType != null) {
                    loadingType = rsLoadingType;
                }
            }
        } catch (Exception e) {

        }

        openVr(context, vrUrl, coverUrl, logoUrl, loadingType, showDefaultCover, hideLoadingProgress, targetView);
    }


    private static void openVr(Context context, String vrUrl, String coverUrl, String logoUrl,
                               RsLoadingType loadingType, boolean showDefaultCover, boolean hideLoadingProgress,
                               View targetView) {

        // Retries setup if init was never called or failed; without a callback this retry fails
        // again and the launch still proceeds.
        if (!sIsInited) {
            _init();
        }
        Intent vrIntent = new Intent(context, VrWebviewActivity.class);
        vrIntent.putExtra("key_url", vrUrl);
        vrIntent.putExtra("cover_url", coverUrl);
        // The loading type is sent as its numeric value in string form, and the logo only when
        // non-empty; the cover URL is always put, even when null.
        if (loadingType != null) {
            vrIntent.putExtra("loading_type", loadingType.getVal() + "");
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            vrIntent.putExtra("logo_url", logoUrl);
        }

        vrIntent.putExtra("show_default_cover", showDefaultCover);
        vrIntent.putExtra("hide_loading_progress", hideLoadingProgress);

        // Only an Activity with a target view gets the bounds handoff; any other case starts the
        // page plainly from the given context.
        if (context instanceof Activity && targetView != null) {
            prepareIntent((Activity) context, targetView, vrIntent);
        } else {
            context.startActivity(vrIntent);
        }
    }

    private static void prepareIntent(Activity activity, View targetView, Intent intent) {
        if (targetView == null) {
            return;
        }
        Rect localRect = new Rect();
        // The target view's visible area, in global coordinates, becomes the intent's source
        // bounds.
        targetView.getGlobalVisibleRect(localRect);
        intent.setSourceBounds(localRect);


        //支持陀螺仪
        if (targetView instanceof GyroscopeImageView) {
            GyroscopeImageView giv = (GyroscopeImageView) targetView;
            intent.putExtra("OFFSET_X", giv.getOffsetX());
            intent.putExtra("OFFSET_Y", giv.getOffsetY());
        }

        activity.startActivity(intent);
        // Passing 0, 0 turns off the system's enter and exit animations for this launch.
        activity.overridePendingTransition(0, 0);
    }

    private static void setVrWebViewCache(String url) {
        VrBase.setVrWebViewCache(url);
    }


}
