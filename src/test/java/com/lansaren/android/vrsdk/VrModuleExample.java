/*
 * Runs VrModule the way uni-app would: it gives the module a host activity, calls initSdk and then
 * open, and reads the intent that open started. It then builds VrWebviewActivity from that intent
 * and prints what it shows. Closing the screen sends the exit event to the init callback, which
 * prints it.
 */
package com.lansaren.android.vrsdk;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cydetec.common.vr.webview.VrWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.dcloud.feature.uniapp.UniSDKInstance;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does uni-app's part: gives VrModule a host activity, calls initSdk and open, shows the VR screen
 * that open started, closes it, and prints every event that reaches the callback.
 * Run with: mvn test -Dtest=VrModuleExample
 */
@RunWith(RobolectricTestRunner.class)
public class VrModuleExample {

    @Test
    public void run() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VrModule module = new VrModule();
        // The module reads its host context from this instance, so it must be set before initSdk
        // and open are called.
        module.mUniSDKInstance = new UniSDKInstance(host);

        JSONObject init = new JSONObject();
        init.put("debug", true);
        init.put("appId", "demo-app");
        init.put("appSecret", "demo-secret");
        init.put("scheme", "demo");
        // This callback gets every later event from the page, including the exit event printed
        // when the screen is destroyed.
        module.initSdk(init, data -> System.out.println("uni-app callback: " + data));

        JSONObject open = new JSONObject();
        open.put("userName", "Li Lei");
        open.put("userId", "10001");
        open.put("accessToken", "token-1");
        open.put("vrUrl", "https://vr.example.com/house/1");
        open.put("coverUrl", "https://vr.example.com/cover.jpg");
        open.put("logoUrl", "https://vr.example.com/logo.png");
        module.open(open, data -> { });

        // Under Robolectric, starting an activity is only recorded, so the screen is built by hand
        // from this intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        System.out.println("open started: " + started.getComponent().getShortClassName()
                + " on " + started.getStringExtra(VrWebviewActivity.KEY_URL));
        ActivityController<VrWebviewActivity> vr = Robolectric.buildActivity(VrWebviewActivity.class, started).setup();
        // Runs posted main-thread work so the fragment is attached before it is looked up.
        ShadowLooper.idleMainLooper();
        System.out.println("VR screen shows: " + vr.get().getSupportFragmentManager().findFragmentByTag("VrWebviewFragment"));
        vr.pause().stop().destroy();
    }
}
