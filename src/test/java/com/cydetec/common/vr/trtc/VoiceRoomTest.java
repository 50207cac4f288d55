/*
 * Drives the voice room through the page's bridge object on a real VR screen, and reads each
 * answer as the last script loaded into the WebView. Events from the TRTC cloud are fired on the
 * listener taken from its private field. tearDown pauses, stops and destroys the screen, which
 * leaves the room and shuts the SDK down between tests.
 */
package com.cydetec.common.vr.trtc;

import com.calroto.android.vrsdk.RsVrEntity;
import com.calroto.android.vrsdk.TestHost;
import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.rtc.SdkInterface;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.common.vr.webview.VrWebviewFragment;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The voice room as the page drives it: VrJsBridge -> TRtcSdkManager -> the TRTC stand-in -> its
 * listener -> the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {
    /**
     * The answer to a successful entry: the page's callback receives event 0 with the user and
     * room.
     */
    private static final String ENTERED = "javascript:cb('{\"userId\":\"u1\",\"roomId\":\"123\",\"event\":0}')";

    private ActivityController<VrWebviewActivity> controller;
    private VrWebviewActivity vr;
    private VrWebviewFragment.VrJsBridge page;
    private SdkInterface room;

    @Before
    public void setUp() {
        TestHost.init();
        controller = TestHost.openVr(new RsVrEntity("https://vr.example.com/house/1"));
        vr = controller.get();
        page = TestHost.page(vr);
        // The same SdkInterface that the bridge's enterRoom and quitRoom calls reach.
        room = VrBase.getSdkInterface();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void enter() {
        page.enterRoom(1400000001, "u1", "123", "sig", "cb");
        assertEquals(ENTERED, TestHost.lastJs(vr));
    }

    /**
     * The listener is read by reflection so tests can fire service events as the cloud would, with
     * no real connection.
     */
    private TRTCCloudListener service() throws Exception {
        Field listener = TRTCCloud.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (TRTCCloudListener) listener.get(TRTCCloud.sharedInstance(vr));
    }

    @Test
    public void enterEstablishesTheRoom() {
        enter();
        assertTrue(room.isConnectEstablished());
    }

    @Test
    public void emptyArgumentsAnswerEmptyArgsAndChangeNothing() {
        // An empty user signature is rejected with event -1 and the "参数为空" error, and no
        // connection is made.
        page.enterRoom(1400000001, "u1", "123", "", "cb");
        assertEquals("javascript:cb('{\"event\":-1,\"errInfo\":{\"code\":-1,\"message\":\"参数为空\"}}')", TestHost.lastJs(vr));
        assertFalse(room.isConnectEstablished());
    }

    @Test
    public void refusedRoomIsAFailedEntry() {
        // Room "0" is refused. Only the start of the answer up to the error code is compared.
        page.enterRoom(1400000001, "u1", "0", "sig", "cb");
        String answer = TestHost.lastJs(vr);
        assertTrue(answer, answer.startsWith("javascript:cb('{\"userId\":\"u1\",\"roomId\":\"0\",\"event\":-1,\"errInfo\":{\"code\":-3316"));
        assertFalse(room.isConnectEstablished());
    }

    @Test
    public void quitMicAndSpeaker() {
        enter();
        page.enableSpeaker(true, "speaker");
        // Enabling the speaker right after entry answers with code 9.
        assertEquals("javascript:speaker('{\"code\":9}')", TestHost.lastJs(vr));
        page.enableMic(false, "mic");
        assertEquals("javascript:mic('1')", TestHost.lastJs(vr));
        page.getMicState("state");
        assertEquals("javascript:state('0')", TestHost.lastJs(vr));
        page.enableMic(true, "mic");
        page.getMicState("state");
        assertEquals("javascript:state('1')", TestHost.lastJs(vr));

        page.enableSpeaker(false, "speaker");
        // Turning the speaker off answers on the entry callback "cb" as event 109, not on
        // "speaker".
        assertEquals("javascript:cb('{\"userId\":\"u1\",\"roomId\":\"123\",\"event\":109,"
                + "\"info\":{\"status\":0,\"fromRoute\":0,\"toRoute\":1}}')", TestHost.lastJs(vr));
        page.isSpeakerMode("mode");
        assertEquals("javascript:mode('0')", TestHost.lastJs(vr));
        page.enableSpeaker(true, "speaker");
        // Consumes the answer so the next lastJs sees only the mode answer.
        TestHost.lastJs(vr);
        page.isSpeakerMode("mode");
        assertEquals("javascript:mode('1')", TestHost.lastJs(vr));

        page.quitRoom("quit");
        assertEquals("javascript:quit('1')", TestHost.lastJs(vr));
        assertFalse(room.isConnectEstablished());
    }

    @Test
    public void handleFromGetInstanceLeavesTheRoom() throws Exception {
        enter();
        TRtcSdkManager.getInstance().quitRoom(null);
        Field inRoom = TRTCCloud.class.getDeclaredField("mInRoom");
        inRoom.setAccessible(true);
        // Quitting through TRtcSdkManager.getInstance() clears the cloud's private mInRoom flag,
        // which is read here by reflection.
        assertFalse(inRoom.getBoolean(TRTCCloud.sharedInstance(vr)));
    }

    @Test
    public void roomEventsVolumesAndNetworkReachThePage() throws Exception {
        enter();
        service().onRemoteUserLeaveRoom("u2", 1);
        // A remote user leaving arrives on the entry callback as event 102 carrying that user's
        // id.
        assertEquals("javascript:cb('{\"userId\":\"u1\",\"roomId\":\"123\",\"event\":102,"
                + "\"info\":{\"status\":1,\"fromRoute\":0,\"toRoute\":0,\"userId\":\"u2\"}}')", TestHost.lastJs(vr));

        page.setUserVoiceVolumeCallback("volume");
        // Runs the posted registration before the service fires, so the callback is already set.
        TestHost.lastJs(vr);
        TRTCCloudDef.TRTCVolumeInfo info = new TRTCCloudDef.TRTCVolumeInfo();
        info.userId = "u2";
        info.volume = 40;
        ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumes = new ArrayList<>();
        volumes.add(info);
        service().onUserVoiceVolume(volumes, 40);
        assertEquals("javascript:volume('{\"userVolumes\":[{\"userId\":\"u2\",\"volume\":40}],\"totalVolume\":40}')", TestHost.lastJs(vr));

        page.setNetworkQualityCallback("network");
        TestHost.lastJs(vr);
        TRTCCloudDef.TRTCQuality poor = new TRTCCloudDef.TRTCQuality();
        poor.quality = 5;
        service().onNetworkQuality(poor, new ArrayList<>());
        // A network quality of 5 reaches the page as '0'.
        assertEquals("javascript:network('0')", TestHost.lastJs(vr));
    }

    @Test
    public void reentersAfterPauseAndDestroyGoesIdle() {
        enter();
        room.quitRoom(null);
        enter();
        controller.pause();
        // Loading a blank page replaces the last URL, so the ENTERED seen after resume proves the
        // room was entered again on resume.
        TestHost.webView(vr).loadUrl("about:blank");
        controller.resume();
        assertEquals(ENTERED, TestHost.lastJs(vr));
        assertTrue(room.isConnectEstablished());

        controller.pause().stop().destroy();
        // Destroying the screen quits the room and shuts the SDK down, leaving it idle.
        assertTrue(room.isIdleState());
        // A fresh screen is opened because tearDown pauses, stops and destroys the controller
        // again, and this one is already destroyed.
        controller = TestHost.openVr(new RsVrEntity("https://vr.example.com/house/1"));
    }

    @Test
    public void callOffTheMainThreadThrows() throws Exception {
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                // The SDK throws a RuntimeException when called off the main thread. The other
                // thread catches it, and join() makes sure it is stored before the check.
                room.getMicState(value -> { });
            } catch (RuntimeException e) {
                thrown.set(e);
            }
        });
        other.start();
        other.join();
        assertEquals("not called in main thread...", thrown.get().getMessage());
    }
}
