package com.calroto.android.vrsdk;

import com.calroto.vr.BuildConfig;

/**
 * 宿主应用信息. appId, appSecret and scheme are the host's to give; wxShareKey and userAgent
 * have defaults.
 */
public abstract class RsAppInfo {

    public abstract String appId();

    public abstract String appSecret();

    public abstract String scheme();

    /**
     * 微信分享appkey
     */
    public String wxShareKey() {
        return "";
    }

    /**
     * Added to the WebView's own user agent.
     */
    public String userAgent() {
        return "RsVrSdk/" + BuildConfig.SDK_VERSION_NAME;
    }
}
