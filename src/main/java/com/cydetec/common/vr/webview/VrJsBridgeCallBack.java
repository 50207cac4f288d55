/*
 * Declares the calls the page's bridge makes on the host app. Some return strings directly; the
 * others act with a Context. onActionUrlWithCallBack returns its result through the CallBackBlock,
 * which the fragment writes back to the page.
 */
package com.cydetec.common.vr.webview;

import android.content.Context;
import android.webkit.WebSettings;

import com.cydetec.common.vr.base.CallBackBlock;
import com.cydetec.common.vr.base.OnHandlerActionListener;

/**
 * What the VR page asks of the host app.
 */
public interface VrJsBridgeCallBack {

    String getStaticData();

    String getUserAgent(WebSettings settings);

    void doShare(Context context, String share);

    void doRouter(Context context, String routerUrl);

    void onActionUrlWithCallBack(Context context, String routerUrl, String info, CallBackBlock callBack, OnHandlerActionListener.CallBack handlerCallBack);

    String getUserInfo();

    void requestLogin(Context activity, String url, int requestCode);

    void onExitVr();
}
