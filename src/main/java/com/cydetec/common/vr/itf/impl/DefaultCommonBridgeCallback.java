/*
 * Answers bridge requests from a web page, encoded as URLs and dispatched on the URL path, and
 * replies by loading a "javascript:callback('value')" string into the page's web view. Memory,
 * status bar height, orientation, volume and network queries reply at once. Vibration replies '1'
 * after starting the vibrator. A permission request is split in two: actionUrl saves the web view,
 * callbacks and dialog texts in a per-task cache and starts the request, and
 * onRequestPermissionsResult later reads that entry back to answer the page. The lifecycle methods
 * only log, except onDestory, which also drops the task's cache.
 */
package com.cydetec.common.vr.itf.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cydetec.common.vr.client.DefaultWebView;
import com.cydetec.common.vr.client.FakeWebView;
import com.cydetec.common.vr.client.WebViewDelegate;
import com.cydetec.common.vr.itf.BaseVrBridgeCallback;
import com.cydetec.common.vr.itf.VrRtcBridgeCallBack;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.IntenetUtil;
import com.cydetec.common.vr.util.MemoryUtils;
import com.cydetec.common.vr.util.ScreenUtil;
import com.cydetec.common.vr.util.StatusUtil;
import com.cydetec.common.vr.util.Tools;
import com.cydetec.common.vr.util.VoiceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用的 bridge 回调，按 url 的 path 处理动作，未识别的 path 返回 false
 */
public class DefaultCommonBridgeCallback implements BaseVrBridgeCallback {
    public static final String TAG = "VrCommonWithCallback";
    /**
     * Keyed by taskId, then by URL path, then by field name. actionUrl creates entries lazily,
     * including for paths it does not recognise, and onDestory removes a task's whole entry.
     */
    private Map<String, HashMap<String, HashMap<String, Object>>> mHelperCaches = new HashMap<>();

    @Override
    public void onStart(String taskId) {
        onStateChange("onStart", taskId);
    }

    @Override
    public void onStop(String taskId) {
        onStateChange("onStop", taskId);
    }

    @Override
    public void onPause(String taskId) {
        onStateChange("onPause", taskId);
    }

    @Override
    public void onResume(String taskId) {
        onStateChange("onResume", taskId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, String taskId) {
        //vr不使用activity的接口
    }

    @Override
    public void onDestroyView(String taskId) {
        onStateChange("onDestroyView", taskId);
    }

    @Override
    public void onDestory(Context context, String taskId) {
        onStateChange("onDestory", taskId);
        // After removal, a late permission result for this task finds no entry and is ignored.
        mHelperCaches.remove(taskId);
    }

    @Override
    public boolean doRtcActionUrlInProcess(Context context, FakeWebView webView, String urlWithArg, String jsCallBack, VrRtcBridgeCallBack.RequestPermissionsCallback cb, String taskId){
        return actionUrl(context, webView, urlWithArg, jsCallBack, cb, taskId);
    }

    @Override
    public boolean doRtcActionUrl(Context context, WebView webview, String urlWithArg, String jsCallBack, VrRtcBridgeCallBack.RequestPermissionsCallback cb, String taskId) {
        // Wraps the platform WebView so both entry points reach actionUrl through the same
        // delegate type.
        return actionUrl(context, new DefaultWebView(webview), urlWithArg, jsCallBack, cb, taskId);
    }


    /**
     * Returns true when the path is handled and false when the context is null or the path is
     * unknown. For example, a URL with path "/isPortrait" makes the page's callback receive '1' in
     * portrait and '0' otherwise. Query handlers still return true when webview is null; they just
     * send no reply.
     */
    private boolean actionUrl(Context context, WebViewDelegate webview, String urlWithArg, String jsCallBack, VrRtcBridgeCallBack.RequestPermissionsCallback cb, String taskId){
        VrLog.log(TAG + " actionUrl: " + urlWithArg + " callback: " + jsCallBack);
        Uri uri = Uri.parse(urlWithArg);
        if (uri == null) {
            return false;
        }
        if (context == null) {
            return false;
        }

        // Builds the task map and the path map on first use, so every later lookup finds a map.
        // Repeated calls to the same path reuse and overwrite one map.
        if (!mHelperCaches.containsKey(taskId)) {
            HashMap<String, HashMap<String, Object>> childMap = new HashMap<>();
            mHelperCaches.put(taskId, childMap);
        }
        HashMap<String, HashMap<String, Object>> childMap = mHelperCaches.get(taskId);
        if (childMap.get(uri.getPath()) == null) {
            childMap.put(uri.getPath(), new HashMap<String, Object>());
        }
        HashMap<String, Object> map = childMap.get(uri.getPath());

        // The web view and both callbacks are saved before the request starts, because
        // onRequestPermissionsResult can only reach the page through these stored values.
        if(TextUtils.equals("/requestPermission", uri.getPath())){
            map.put("webview", webview);
            map.put("permissioncallback", cb);
            map.put("jscallback", jsCallBack);
            // The permission name comes from the pattern "android.permission.%1$s" with the
            // "permission" query value as its argument. Request code 99 is matched again in
            // onRequestPermissionsResult.
            cb.doReqPermissions(new String[]{Tools.getReleaseString("android.permission.%1$s",
                    uri.getQueryParameter("permission")).toString()}, 99);
            String des = uri.getQueryParameter("des");
            // A missing or empty description is stored as "", so the permission dialog gets a
            // non-null string; the title is handled the same way below.
            des = TextUtils.isEmpty(des) ? "" : des;
            map.put("permissiondes", des);
            String title = uri.getQueryParameter("title");
            title = TextUtils.isEmpty(title) ? "" : title;
            map.put("permissiontip", title);
        } else if (TextUtils.equals("/memoryTotal", uri.getPath())) {
            if (webview != null) {
                long result = MemoryUtils.getSystemTotalMemorySize(context);
                // The number is placed between single quotes, so the JavaScript callback receives
                // it as a string.
                webview.loadUrl("javascript:" + jsCallBack + "('"+ result +"')");
            }
        } else if (TextUtils.equals("/memoryNow", uri.getPath())) {
            if (webview != null) {
                long result = MemoryUtils.getSystemAvailableMemorySize(context);
                webview.loadUrl("javascript:" + jsCallBack + "('"+ result +"')");
            }
        }
        else if(TextUtils.equals("/getBangsHeight", uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('"+ StatusUtil.getStatusBarHeight(context) +"')");
            }
        }else if(TextUtils.equals("/isPortrait", uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('"+ (ScreenUtil.isPortrait(context) ? 1 : 0) +"')");
            }
        }else if(TextUtils.equals("/getVoiceMaxVolume",uri.getPath())) {
            if (webview != null) {
                // The volume paths come in pairs, a maximum and a current level, for the voice
                // call, system, ring, music and alarm streams.
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getMaxVolume(AudioManager.STREAM_VOICE_CALL,context) + "')");
            }
        }else if(TextUtils.equals("/getVoiceVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getVolume(AudioManager.STREAM_VOICE_CALL,context) + "')");
            }
        }else if(TextUtils.equals("/getSystemMaxVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getMaxVolume(AudioManager.STREAM_SYSTEM,context) + "')");
            }
        }else if(TextUtils.equals("/getSystemVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getVolume(AudioManager.STREAM_SYSTEM,context) + "')");
            }
        }else if(TextUtils.equals("/getRingMaxVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getMaxVolume(AudioManager.STREAM_RING,context) + "')");
            }
        }else if(TextUtils.equals("/getRingVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getVolume(AudioManager.STREAM_RING,context) + "')");
            }
        }else if(TextUtils.equals("/getMusicMaxVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getMaxVolume(AudioManager.STREAM_MUSIC,context) + "')");
            }
        }else if(TextUtils.equals("/getMusicVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getVolume(AudioManager.STREAM_MUSIC,context) + "')");
            }
        }else if(TextUtils.equals("/getAlarmMaxVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getMaxVolume(AudioManager.STREAM_ALARM,context) + "')");
            }
        }else if(TextUtils.equals("/netState",uri.getPath())){
            if (webview != null) {
                // Whatever IntenetUtil returns is concatenated into the reply string as is.
                webview.loadUrl("javascript:" + jsCallBack + "('" + IntenetUtil.getNetworkState(context) + "')");
            }
        }else if(TextUtils.equals("/getAlarmVolume",uri.getPath())){
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('" + VoiceUtils.getVolume(AudioManager.STREAM_ALARM,context) + "')");
            }
        }else if("/shock".equals(uri.getPath())){
            // The duration is given in seconds and converted to milliseconds. For example,
            // duration=3 gives 3000 ms. A missing, empty or non-integer value such as "1.5" keeps
            // the default of 1000 ms.
            String durationS = uri.getQueryParameter("duration");
            long duration = 1000;
            try {
                if (!TextUtils.isEmpty(durationS)) {
                    duration = Long.parseLong(durationS) * 1000;
                }
            } catch (NumberFormatException e) {
                // ignore it
            }
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for the computed number of milliseconds, then replies '1' whether or not a
            // web view is there to receive it.
            vibrator.vibrate(duration);
            if (webview != null) {
                webview.loadUrl("javascript:" + jsCallBack + "('1')");
            }
        }
        else { return false; }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean shouldShowRequestPermissionRationale, String taskId) {
        // Results for a task that never sent /requestPermission, or whose cache was already
        // removed, are dropped.
        if (!mHelperCaches.containsKey(taskId)) {
            return;
        }
        // Reads the fields saved by the most recent /requestPermission for this task. Only one
        // permission is requested, so only grantResults[0] is examined below.
        HashMap<String, Object> map = mHelperCaches.get(taskId).get("/requestPermission");
        if (map == null) {
            return;
        }
        final String permissionTip = (String) map.get("permissiontip");
        final String permissionDes = (String) map.get("permissiondes");
        final String functionName = (String) map.get("jscallback");
        final WebViewDelegate webView = (WebViewDelegate) map.get("webview");
        final VrRtcBridgeCallBack.RequestPermissionsCallback callback = (VrRtcBridgeCallBack.RequestPermissionsCallback) map.get("permissioncallback");
        if (callback == null) {
            return;
        }
        // Results with any other request code are ignored, so no reply is sent for them.
        if(requestCode == 99){
            // An empty result array counts as a denial, so the page receives '0' on one of the two
            // branches below.
            if(grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED){
                if(shouldShowRequestPermissionRationale){
                    //用户“点击了拒绝、点击了禁止后再次访问该权限”
                    VrRtcBridgeCallBack.PermissionDialogCallBack dialogCallBack = new VrRtcBridgeCallBack.PermissionDialogCallBack() {
                        @Override
                        public void call(int error) {
                            if (webView != null) {
                                // The error value is not examined; any dialog outcome reports '0'
                                // to the page.
                                webView.loadUrl("javascript:" + functionName + "('0')");
                            }
                        }
                    };
                    // Shows a dialog with the stored title and description. The page only receives
                    // '0' once the dialog calls back.
                    callback.showPermissionsDialog(permissionTip, permissionDes, functionName, dialogCallBack);
                }else{
                    //用户“勾选不在提醒的选项”
                    if (webView != null) {
                        webView.loadUrl("javascript:" + functionName + "('0')");
                    }
                }
                return;
            }
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if (webView != null) {
                    webView.loadUrl("javascript:" + functionName + "('1')");
                }
                return;
            }
            // A result that is neither granted nor denied also reports '0'.
            if (webView != null) {
                webView.loadUrl("javascript:" + functionName + "('0')");
            }

        }
    }

    /**
     * Lifecycle events are only logged with the task id; no state changes here.
     */
    private void onStateChange(String func, String taskId) {
        VrLog.d("%s %s taskId = %s", TAG, func, taskId);
    }


}
