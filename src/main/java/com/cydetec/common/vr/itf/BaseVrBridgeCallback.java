package com.cydetec.common.vr.itf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cydetec.common.vr.client.FakeWebView;

/**
 * Answers the page's actions by url path, and follows the page's lifecycle by task id.
 */
public interface BaseVrBridgeCallback {

    void onStart(String taskId);

    void onStop(String taskId);

    void onPause(String taskId);

    void onResume(String taskId);

    void onActivityResult(int requestCode, int resultCode, Intent data, String taskId);

    void onDestroyView(String taskId);

    void onDestory(Context context, String taskId);

    boolean doRtcActionUrlInProcess(Context context, FakeWebView webView, String urlWithArg, String jsCallBack, VrRtcBridgeCallBack.RequestPermissionsCallback cb, String taskId);

    /**
     * @return false when the url's path is not one of its actions
     */
    boolean doRtcActionUrl(Context context, WebView webview, String urlWithArg, String jsCallBack, VrRtcBridgeCallBack.RequestPermissionsCallback cb, String taskId);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean shouldShowRequestPermissionRationale, String taskId);
}
