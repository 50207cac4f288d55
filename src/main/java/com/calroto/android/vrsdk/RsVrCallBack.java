/*
 * Lets the host app plug into the VR SDK: it must supply app info and a user id, and may override
 * the other hooks, which by default do nothing or return an empty string. It also receives custom
 * share item clicks, as a share listener whose default does nothing.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Context;

public abstract class RsVrCallBack implements RsVrShareListener {

    /**
     * 应用信息
     */
    public abstract RsAppInfo appInfo();

    /**
     * 用户id
     */
    public abstract String getUserId();

    /**
     * 用户token
     */
    public String accessToken() {
        return "";
    }

    /**
     * 用户名称
     */
    public String getUserName() {
        return "";
    }

    /**
     * 退出全景
     */
    public void onExitVr() {
        //留给外部拓展
    }

    /**
     * 自动登录
     */
    public void actionLogin(Activity activity, int requestCode) {

    }

    /**
     * 跳转页面
     */
    public void onActionRouter(Context context, String router) {

    }

    /**
     * 带参数分享
     */
    public void shareWithParam(Context context,String model) {
    }

    /**
     * 跳转页面
     */
    public void actionUrlWithFinishBlock(Context context, String url, RsFinishBlock callBack) {
    }


    @Override
    public void onShareItemClick(RsBaseShareModel customShareItem) {

    }

}
