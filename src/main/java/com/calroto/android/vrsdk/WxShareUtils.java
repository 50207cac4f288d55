/*
 * Shares content to WeChat through its open SDK, either as a mini program card sent to a chat
 * session or as a web page sent to a scene the caller chooses. Both paths first build a
 * WXMediaMessage, then load the thumbnail with Glide, and send the request only from Glide's ready
 * callback, so nothing is sent if the image never loads. When WeChat is not installed nothing is
 * sent, and only the mini program path tells the user with a toast.
 */
package com.calroto.android.vrsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class WxShareUtils {
    private static final String appId = "YOUR_WX_APP_ID";


    public static void shareMiniProgram(Context context, MiniProgramData data) {
        // Unpacks MiniProgramData into the full overload, using its hdImageData as the thumbnail
        // URL.
        shareMiniProgram(context, data.getUserName(), data.getPath(), data.getTitle(), data.getDes(),
                data.getHdImageData(), data.getMiniprogramType(), data.getPath());
    }


    public static void shareMiniProgram(Context context,String userName, String path, String title, String description, String imgUrl, int miniprogramType, String webUrl) {
        // The API is created with the share key from RsVrSdk, read on each call.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, RsVrSdk.getWxShareKey());
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = webUrl;//兼容低版本的网页链接
        object.miniprogramType = miniprogramType;// 正式版:0，测试版:1，体验版:2
        object.userName = userName;     // 小程序原始id
        object.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;                    // 小程序消息title
        msg.description = description;               // 小程序消息desc

        // The message is captured by the callback and completed there: the thumbnail is set, then
        // the request is built and always sent to a single chat (WXSceneSession).
        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                msg.setThumbImage(resource);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(req);

            }

            // Left empty because the target holds no view of its own to clear.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        };

        // Loading is asynchronous, so this method returns before the share is sent.
        Glide.with(context).load(imgUrl).into(target);
    }


    /**
     * scene is copied unchanged into req.scene and picks the WeChat destination; when WeChat is
     * missing this path returns without a toast.
     */
    public static void shareWeb(Context context,String webUrl, String title, String description, String imgUrl, int scene) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId);
        if (!iwxapi.isWXAppInstalled()) {
            return;
        }

        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = webUrl;

        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        // Unlike shareMiniProgram, the request is fully built before the image loads, so the
        // callback only attaches the thumbnail and sends it.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = scene;


        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                msg.setThumbImage(resource);
                iwxapi.sendReq(req);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        };
        // The send depends on onResourceReady firing; if the load fails, the prepared request is
        // dropped.
        Glide.with(context).load(imgUrl).into(target);
    }
}
