/*
 * Test support. Registers a recording host with RsVrSdk, and opens the VR activity from the exact
 * Intent that openVr starts. Static helpers reach that activity's WebView, its VrJsBridge object,
 * and the last script loaded once posted work has run.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calroto.vr.R;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.common.vr.webview.VrWebviewFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a native host of the SDK that records what reaches it, and the VR screen opened
 * the way RsVrSdk.openVr asks for it.
 */
public class TestHost extends RsVrCallBack {
    /**
     * Each host callback adds one line here, and the tests compare the list's toString.
     */
    public final List<String> events = new ArrayList<>();

    public static TestHost init() {
        TestHost host = new TestHost();
        // Each call creates a fresh host and registers it, so events recorded by a previous test
        // are not carried over.
        RsVrSdk.init(RuntimeEnvironment.getApplication(), host);
        return host;
    }

    @Override
    public RsAppInfo appInfo() {
        return new RsAppInfo() {
            @Override
            public String appId() {
                return "app-1";
            }

            @Override
            public String appSecret() {
                return "secret-1";
            }

            @Override
            public String scheme() {
                return "demo";
            }
        };
    }

    @Override
    public String getUserId() {
        return "u1";
    }

    @Override
    public void onExitVr() {
        events.add("onExitVr");
    }

    @Override
    public void actionLogin(Activity activity, int requestCode) {
        events.add("actionLogin " + requestCode);
    }

    @Override
    public void onShareItemClick(RsBaseShareModel model) {
        events.add("onShareItemClick " + model.extraData);
    }

    /**
     * The VR activity is built from the started Intent and set up through resume. Idling the
     * looper then runs work posted during setup.
     */
    public static ActivityController<VrWebviewActivity> openVr(RsVrEntity entity) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RsVrSdk.openVr(from, entity);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<VrWebviewActivity> vr = Robolectric.buildActivity(VrWebviewActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return vr;
    }

    public static WebView webView(Activity vr) {
        return vr.findViewById(R.id.web_view);
    }

    public static VrWebviewFragment.VrJsBridge page(Activity vr) {
        // Returns the object the fragment registered under the name "VrJsBridge", so tests call
        // the bridge as the page would.
        return (VrWebviewFragment.VrJsBridge) shadowOf(webView(vr)).getJavascriptInterface("VrJsBridge");
    }

    /**
     * What the page was last given, once posted work has run.
     */
    public static String lastJs(Activity vr) {
        // Bridge answers are posted to the main handler, so the looper is idled first; otherwise
        // the last URL would predate the call.
        ShadowLooper.idleMainLooper();
        return shadowOf(webView(vr)).getLastLoadedUrl();
    }
}
