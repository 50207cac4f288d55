/*
 * Tests VrModule as its host would call it. initSdk comes first and stores a callback that gathers
 * every event into a list, then open starts VrWebviewActivity with the options as intent extras.
 * The tests check those extras, the user and static data the bridge callback gives the page, the
 * defaults used for missing keys, null options, and the order and content of the events from a
 * running screen.
 */
package com.lansaren.android.vrsdk;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.calroto.android.vrsdk.TestHost;
import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.common.vr.webview.VrWebviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.UniSDKInstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VrModuleTest {
    /**
     * Every JSON object the module sends to initSdk's callback, in the order it arrives.
     */
    private final List<JSONObject> events = new ArrayList<>();
    private Activity hostActivity;
    private VrModule module;

    @Before
    public void setUp() {
        hostActivity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new VrModule();
        module.mUniSDKInstance = new UniSDKInstance(hostActivity);
    }

    /**
     * Calls initSdk, then open with fixed options, and returns the intent open started, or null if
     * none was started.
     */
    private Intent initAndOpen(JSONObject init) {
        module.initSdk(init, data -> events.add((JSONObject) data));
        JSONObject open = new JSONObject();
        open.put("userName", "Li Lei");
        open.put("userId", "10001");
        open.put("accessToken", "token-1");
        open.put("vrUrl", "https://vr.example.com/house/1");
        open.put("coverUrl", "https://vr.example.com/cover.jpg");
        open.put("logoUrl", "https://vr.example.com/logo.png");
        module.open(open, data -> { });
        return shadowOf(hostActivity).getNextStartedActivity();
    }

    @Test
    public void initThenOpenStartsTheScreenAndAnswersThePage() {
        JSONObject init = new JSONObject();
        init.put("appId", "app-9");
        init.put("appSecret", "secret-9");
        init.put("scheme", "myapp");
        Intent intent = initAndOpen(init);

        assertEquals(VrWebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://vr.example.com/house/1", intent.getStringExtra("key_url"));
        assertEquals("https://vr.example.com/cover.jpg", intent.getStringExtra("cover_url"));
        assertEquals("https://vr.example.com/logo.png", intent.getStringExtra("logo_url"));
        assertEquals("0", intent.getStringExtra("loading_type"));

        // The whole string is compared, so the key order userId, userName, accessToken must stay
        // the same.
        assertEquals("{\"userId\":\"10001\",\"userName\":\"Li Lei\",\"accessToken\":\"token-1\"}",
                VrBase.getVrJsBridgeCallBack().getUserInfo());
        JSONObject staticData = JSONObject.parseObject(VrBase.getVrJsBridgeCallBack().getStaticData());
        // packageName is the app's own package, not a value from init.
        assertEquals("com.calroto.vr", staticData.getString("packageName"));
        assertEquals("app-9", staticData.getString("appId"));
        assertEquals("myapp", staticData.getString("scheme"));
    }

    @Test
    public void missingKeysTakeDefaultsAndNullOptionsAreCaught() {
        initAndOpen(new JSONObject());
        JSONObject staticData = JSONObject.parseObject(VrBase.getVrJsBridgeCallBack().getStaticData());
        // An empty init falls back to this scheme and to an empty appId.
        assertEquals("lianjiabeike", staticData.getString("scheme"));
        assertEquals("", staticData.getString("appId"));

        module.initSdk(null, data -> events.add((JSONObject) data));
        module.open(null, data -> { });
        // Null options must neither throw out of initSdk or open nor start a screen.
        assertNull(shadowOf(hostActivity).getNextStartedActivity());
    }

    @Test
    public void pageEventsReachTheCallbackTagged() {
        ActivityController<VrWebviewActivity> vr = Robolectric.buildActivity(VrWebviewActivity.class,
                initAndOpen(new JSONObject())).setup();
        ShadowLooper.idleMainLooper();
        VrWebviewFragment.VrJsBridge page = TestHost.page(vr.get());

        page.doShare("{\"title\":\"House 1\"}");
        page.doRouter("app://house/1");
        // A URL the SDK does not handle is still answered '1' and passed on as an event.
        page.actionUrl("app://unknown/path", "done");
        assertEquals("javascript:done('1')", TestHost.lastJs(vr.get()));
        vr.pause().stop().destroy();

        // Three page events, then onExitVr from destroy, in this order.
        assertEquals(4, events.size());
        assertEquals("shareWithParam", events.get(0).getString("eventName"));
        assertEquals("House 1", events.get(0).getString("title"));
        assertEquals("onActionRouter", events.get(1).getString("eventName"));
        assertEquals("app://house/1", events.get(1).getString("routerUrl"));
        assertEquals("actionUrlWithFinishBlock", events.get(2).getString("eventName"));
        assertEquals("app://unknown/path", events.get(2).getString("url"));
        // The exit event carries only its eventName.
        assertEquals("{\"eventName\":\"onExitVr\"}", events.get(3).toJSONString());
    }
}
