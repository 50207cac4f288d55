/*
 * Robolectric tests that open VrWebviewActivity through TestHost with an RsVrEntity and check what
 * the screen does: it loads the page with a cover and a progress bar, handles the back key, warns
 * on low memory, closes on a broadcast, and answers the page's bridge actions. TestHost is set up
 * again before each test, and host.events records what the activity reports to the host. The tests
 * set the application's system services before opening the screen, so the screen reads those
 * values. Answers to the page are checked as javascript: strings that call the page's named
 * callback.
 */
package com.cydetec.common.vr.webview;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import com.calroto.android.vrsdk.RsVrEntity;
import com.calroto.android.vrsdk.TestHost;
import com.calroto.vr.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VrWebviewActivityTest {
    private static final String URL = "https://vr.example.com/house/1";

    /**
     * The application whose shadowed system services (activity, audio, vibrator, package manager)
     * each test sets up before opening the screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TestHost host;

    @Before
    public void setUp() {
        // A fresh host for each test, so host.events starts empty; the assertions compare its
        // whole text, such as "[onExitVr]".
        host = TestHost.init();
    }

    private ActivityController<VrWebviewActivity> open() {
        // Most tests open the same URL with the default cover turned on, so the cover view has a
        // drawable to check.
        return TestHost.openVr(new RsVrEntity(URL).setShowDefaultCover(true));
    }

    @Test
    public void showsPageWithBridgeAndCoverUntilLoaded() {
        VrWebviewActivity vr = open().get();
        ShadowWebView web = shadowOf(TestHost.webView(vr));
        assertEquals(URL, web.getLastLoadedUrl());
        // The user agent must end with the SDK tag exactly as shown, with its leading and trailing
        // spaces.
        assertTrue(TestHost.webView(vr).getSettings().getUserAgentString().endsWith(" RsVrSdk/1.0.16 "));
        assertNotNull(TestHost.page(vr));
        View cover = vr.findViewById(R.id.iv_cover);
        View progress = vr.findViewById(R.id.pb_loading);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNotNull(((android.widget.ImageView) cover).getDrawable());

        // The client callback is called directly to end the load, because the shadowed WebView
        // loads nothing itself; both the cover and the progress bar must then be gone.
        web.getWebViewClient().onPageFinished(TestHost.webView(vr), URL);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void hideLoadingProgressHidesProgressBar() {
        VrWebviewActivity vr = TestHost.openVr(new RsVrEntity(URL).setHideLoadingProgress(true)).get();
        assertEquals(View.GONE, vr.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void backKeyGoesBackInPageThenCloses() {
        VrWebviewActivity vr = open().get();
        ShadowWebView web = shadowOf(TestHost.webView(vr));
        // With page history present, the first back press must go back once in the page and leave
        // the activity open.
        web.setCanGoBack(true);
        vr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(vr.isFinishing());

        web.setCanGoBack(false);
        // With no history left, a full press (down, then up) must finish the activity.
        vr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        vr.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(vr.isFinishing());
    }

    @Test
    public void warnsUnder2GbAndStopCloses() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Sets 1 GiB (1073741824 bytes), which is under the 2 GB limit the test name refers to, so
        // a warning dialog shows when the screen opens.
        info.totalMem = 1024L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        VrWebviewActivity vr = open().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button posted before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(vr.isFinishing());
    }

    @Test
    public void closeBroadcastClosesAndHostIsTold() {
        ActivityController<VrWebviewActivity> controller = open();
        // No dialog is up after opening, so the close comes only from the broadcast.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        app.sendBroadcast(new Intent("com.rs.vr.close_activity"));
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
        // Destroying the activity must report exactly one event to the host, onExitVr.
        controller.pause().stop().destroy();
        assertEquals("[onExitVr]", host.events.toString());
    }

    @Test
    public void requestLoginReachesHost() {
        VrWebviewActivity vr = open().get();
        // The same code, 7, must reach the host after the main looper is idled.
        TestHost.page(vr).requestLogin("https://login", 7);
        ShadowLooper.idleMainLooper();
        assertEquals("[actionLogin 7]", host.events.toString());
    }

    @Test
    public void deviceActionsAnswerThePage() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The long literal keeps 4 * 1024^3 = 4294967296 from overflowing int, and this is above
        // the 2 GB warning limit, so no dialog gets in the way.
        info.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        VrWebviewActivity vr = open().get();
        VrWebviewFragment.VrJsBridge page = TestHost.page(vr);

        // Each action answers by calling the named callback with one quoted string; memoryTotal
        // answers with the totalMem that was set, 4294967296.
        page.actionUrl("vr://action/memoryTotal", "cb");
        assertEquals("javascript:cb('" + info.totalMem + "')", TestHost.lastJs(vr));
        page.actionUrl("vr://action/isPortrait", "cb");
        assertEquals("javascript:cb('1')", TestHost.lastJs(vr));
        page.actionUrl("vr://action/getMusicVolume", "cb");
        assertEquals("javascript:cb('5')", TestHost.lastJs(vr));
        page.actionUrl("vr://action/netState", "cb");
        assertEquals("javascript:cb('1')", TestHost.lastJs(vr));
        // A duration of 2 must make the device vibrate for 2000 ms and answer '1'.
        page.actionUrl("vr://action/shock?duration=2", "shock");
        assertEquals("javascript:shock('1')", TestHost.lastJs(vr));
        assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void requestPermissionAnswersGrantDenyAndRationale() {
        VrWebviewActivity vr = open().get();
        // The fragment is looked up by its tag so the test can feed permission results to it
        // directly.
        VrWebviewFragment fragment = (VrWebviewFragment) vr.getSupportFragmentManager().findFragmentByTag("VrWebviewFragment");
        String[] audio = {"android.permission.RECORD_AUDIO"};
        String ask = "vr://action/requestPermission?permission=RECORD_AUDIO&title=Mic&des=For%20the%20voice%20room";

        TestHost.page(vr).actionUrl("vr://action/memoryTotal", "mem");
        ShadowLooper.idleMainLooper();
        // The result arrives while no permission request is pending, so the last script stays the
        // mem answer.
        fragment.onRequestPermissionsResult(99, audio, new int[]{0});
        assertTrue(TestHost.lastJs(vr).startsWith("javascript:mem('"));

        TestHost.page(vr).actionUrl(ask, "perm");
        ShadowLooper.idleMainLooper();
        // Grant (0) answers '1'.
        fragment.onRequestPermissionsResult(99, audio, new int[]{0});
        assertEquals("javascript:perm('1')", TestHost.lastJs(vr));

        TestHost.page(vr).actionUrl(ask, "perm2");
        ShadowLooper.idleMainLooper();
        // Deny (-1) with no rationale answers '0' at once.
        fragment.onRequestPermissionsResult(99, audio, new int[]{-1});
        assertEquals("javascript:perm2('0')", TestHost.lastJs(vr));

        // With a rationale due, a denial shows a dialog with the URL-decoded des text; the page
        // gets '0' only after the positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(audio[0], true);
        TestHost.page(vr).actionUrl(ask, "perm3");
        ShadowLooper.idleMainLooper();
        fragment.onRequestPermissionsResult(99, audio, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("For the voice room", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("javascript:perm3('0')", TestHost.lastJs(vr));
    }
}
