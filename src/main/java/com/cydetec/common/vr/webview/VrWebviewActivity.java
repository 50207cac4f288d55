/*
 * Hosts a full-screen VR web page in a single fragment tagged "VrWebviewFragment", and offers
 * static launchers that pack a URL, cover URL and display options into an Intent. The fragment is
 * created only in onConnected. After that, key presses, activity results and debug reports are
 * routed to it, and a memory check may add a warning dialog. A receiver for a close action is
 * registered on connect and removed on destroy, so a broadcast can finish the page. Teardown sends
 * a closing message and notifies any registered bridge callback.
 */
package com.cydetec.common.vr.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.base.VrBaseInProcess;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;
import com.cydetec.common.vr.floatview.FloatViewManager;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.MemoryUtils;
import com.cydetec.common.vr.util.MessageUtils;
import com.cydetec.common.vr.util.StatusBarUtil;
import com.cydetec.common.vr.view.WarnConfirmDialog;
import com.cydetec.common.vr.view.gyroscope.GyroscopeImageView;
import com.calroto.vr.R;

public class VrWebviewActivity extends VrBaseWebViewActivity implements WebViewEventCallBack {

    private static final String TAG = "VrWebviewActivity";
    public static final String KEY_URL = "key_url";
    public static final String LOADING_TYPE = "loadingType";
    public static final String COVER_URL = "cover_url";
    public static final String FROM_SMALL = "from_small";
    public static final String SHOW_DEFAULT_COVER = "show_default_cover";
    public static final String HIDE_LOADING_PROGRESS = "hide_loading_progress";

    /**
     * Assigned only when this activity adds the fragment itself. If a fragment with the tag
     * already exists, this stays null and every debug report below is skipped.
     */
    private VrWebviewFragment mVrWebviewFragment;
    private VrWebviewFinishReceiver mFinishedReceiver;

    protected static final String KEY_URL_PARAM = "htmlurlstring";
    protected static final String SOURCE_TYPE = "enter_type";
    /**
     * Values for the SOURCE_TYPE extra, which only the five-argument animator launcher sets.
     */
    public static final int SOURCE_COMMON = 0;
    public static final int SOURCE_SURVEY = 1;
    public static final int SOURCE_3D = 2;

    private static long sLastOpenTimestamp;


    /**
     * A null context returns without starting anything; otherwise this delegates with a null cover
     * URL.
     */
    public static void startVrWebviewActivity(Context context, String url) {
        if (context == null) {
            return;
        }
        startVrWebviewActivity(context, url, null);
    }

    public static void startVrWebviewActivityWithDefaultCover(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VrWebviewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(SHOW_DEFAULT_COVER, true);

        context.startActivity(intent);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the page. FROM_SMALL is
     * stored as the string "true", so a reader must fetch it as a string extra, not a boolean.
     */
    public static void startVrWebviewActivityFromSmallWindow(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VrWebviewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FROM_SMALL, "true");
        context.startActivity(intent);
    }

    public static void startVrWebviewActivity(Context context, String url, String coverUrl) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VrWebviewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(COVER_URL, coverUrl);
        context.startActivity(intent);
    }

    /**
     * Starting the activity is left to prepareIntent, which also records the target view's
     * on-screen bounds.
     */
    public static void startVrWebviewActivityWithAnimator(Activity activity, String url, String coverUrl, View targetView, int sourceType) {
        Intent intent = new Intent(activity, VrWebviewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(COVER_URL, coverUrl);
        intent.putExtra(SOURCE_TYPE, sourceType);
        prepareIntent(activity, targetView, intent);
    }

    public static void startVrWebviewActivityWithAnimator(Activity activity, String url, String coverUrl, View targetView) {
        Intent intent = new Intent(activity, VrWebviewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(COVER_URL, coverUrl);
        prepareIntent(activity, targetView, intent);
    }

    /**
     * Stores the target view's visible screen rectangle as the Intent's source bounds. When the
     * target, or one of its direct children, is a GyroscopeImageView, its X and Y offsets are
     * added as extras. The activity is then started with the default transition turned off by
     * overridePendingTransition(0, 0). A null target view returns before startActivity, so nothing
     * opens.
     */
    private static void prepareIntent(Activity activity, View targetView, Intent intent) {
        if (null == targetView) {
            return;
        }
        Rect rect = new Rect();
        targetView.getGlobalVisibleRect(rect);
        intent.setSourceBounds(rect);

        if (targetView instanceof GyroscopeImageView) {
            GyroscopeImageView gyroscopeView = (GyroscopeImageView) targetView;
            intent.putExtra("OFFSET_X", gyroscopeView.getOffsetX());
            intent.putExtra("OFFSET_Y", gyroscopeView.getOffsetY());
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        } else {
            GyroscopeImageView gyroscopeImageView = findChildGyroscopeImageView(targetView);
            if (null != gyroscopeImageView) {
                intent.putExtra("OFFSET_X", gyroscopeImageView.getOffsetX());
                intent.putExtra("OFFSET_Y", gyroscopeImageView.getOffsetY());
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Checks only direct children, not deeper descendants, and returns the first match; a plain
     * View or a group with no match gives null.
     */
    private static GyroscopeImageView findChildGyroscopeImageView(View targetView) {
        if (!(targetView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) targetView;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof GyroscopeImageView) {
                return (GyroscopeImageView) child;
            }
        }
        return null;
    }


    /**
     * Threshold compared against the total reported by MemoryUtils; see judgeSupport.
     */
    private static final float MIN_VR_SUPPORT_MEMORY_SIZE = 2.0f;

    /**
     * Builds a non-cancelable warning. The stop button dismisses and finishes the activity, the
     * go-on button only dismisses and leaves the activity running, and the back-key callback is
     * empty.
     */
    private void showNoSupportWarnning() {
        new WarnConfirmDialog.Builder(this)
                .setTitle(getString(R.string.cl_text_vr_not_support_title)).setTitleVisibility(true)
                .setMessage(getString(R.string.cl_text_vr_not_support_des)).setMessageVisibility(true)
                .setNegativeButton(getString(R.string.cl_text_vr_not_support_btn_stop), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(getString(R.string.cl_text_vr_not_support_btn_go_on), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setOnBackKeyPressedListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window background, the window draws nothing beneath the layout.
        getWindow().setBackgroundDrawable(null);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.cl_webview_container);

        View decorView = getWindow().getDecorView();
        // Above Honeycomb but below KitKat, View.GONE is passed as the flag value. From KitKat on,
        // the navigation bar is hidden in sticky immersive mode, where a swipe shows it only
        // briefly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * If the small floating window is showing, a toast is shown and the activity finishes before
     * any fragment or receiver is set up. Otherwise the layout is set again, and the fragment is
     * added only when none with the tag exists, so a recreated activity does not get a second one.
     * The memory check then runs and the close receiver is registered.
     */
    @Override
    public void onConnected(boolean isConnected) {
        super.onConnected(isConnected);
        if (FloatViewManager.getInstance().isShowSmallWindow()) {
            Toast.makeText(this, "VR带看进行中，暂无法访问其他VR页面", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Registers this activity as the in-process action listener only when VrBaseInProcess is
        // already initialised.
        if (VrBaseInProcess.isInit()) {
            VrBaseInProcess.setOnHandlerActionListener(this);
        }
        setContentView(R.layout.cl_webview_container);
        if (getSupportFragmentManager().findFragmentByTag("VrWebviewFragment") == null) {
            mVrWebviewFragment = (VrWebviewFragment) Fragment
                    .instantiate(this, VrWebviewFragment.class.getName(),
                            getIntent().getExtras());
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost of the transaction being lost if the activity is restored from that state.
            getSupportFragmentManager().beginTransaction().add(R.id.container, mVrWebviewFragment, "VrWebviewFragment").commitAllowingStateLoss();
        }

        if (!judgeSupport()) {
            showNoSupportWarnning();
        }

        registerFinishVrWebviewReceiver();
    }

    /**
     * Returns false only when a positive total below 2.0 is reported. For example, 1.5 brings up
     * the warning, while 0, a negative value or 3.0 counts as supported.
     */
    private boolean judgeSupport() {
        float totalMemorySize = MemoryUtils.getSystemTotalMemorySizeLong(getApplicationContext());
        if (totalMemorySize > 0 && totalMemorySize < MIN_VR_SUPPORT_MEMORY_SIZE) {
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up by tag, so results reach the fragment even when mVrWebviewFragment is null.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("VrWebviewFragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees each key first; the default handling runs only when it returns false.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("VrWebviewFragment");
        if (fragment instanceof VrWebviewFragment) {
            if (((VrWebviewFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void registerFinishVrWebviewReceiver() {
        // Any earlier receiver is unregistered before a new one is made.
        unRegisterFinishVrWebviewReceiver();
        mFinishedReceiver = new VrWebviewFinishReceiver();
        // Only the close action is accepted. On API 33 and above, RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rs.vr.close_activity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mFinishedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishedReceiver, filter);
        }
    }

    /**
     * The null check makes repeated calls harmless, so both registerFinishVrWebviewReceiver and
     * onDestroy can call this.
     */
    private void unRegisterFinishVrWebviewReceiver() {
        if (mFinishedReceiver != null) {
            unregisterReceiver(mFinishedReceiver);
            mFinishedReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Sends the message built from code 200033 before super.onDestroy. It then drops the
        // fragment reference, removes the receiver and calls onExitVr on the bridge callback when
        // one is set.
        VrLog.d("onDestroy sendBroadcast VR_ON_CLOSE_ACTION");
        sendMessage(MessageUtils.fillMsg(200033));
        super.onDestroy();
        mVrWebviewFragment = null;
        unRegisterFinishVrWebviewReceiver();
        if (VrBase.getVrJsBridgeCallBack() != null) {
            VrBase.getVrJsBridgeCallBack().onExitVr();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mVrWebviewFragment) {
            mVrWebviewFragment.sendDebugInfoToService("action", "onPause");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mVrWebviewFragment) {
            mVrWebviewFragment.sendDebugInfoToService("action", "onResume");
        }
    }

    /**
     * Only reports the URL as a bridge debug event; no page is loaded here.
     */
    @Override
    public void loadUrl(String url) {
        reportBridgeDebugEvent("loadUrl", url);
    }

    @Override
    public void reportBridgeDebugEvent(String action, String data) {
        // Reports go through the fragment as a type plus "action: data" text, and are dropped
        // while mVrWebviewFragment is null.
        if (null != mVrWebviewFragment) {
            mVrWebviewFragment.sendDebugInfoToService("bridge", action + ": " + data);
        }
    }

    @Override
    public void reportEventDebugEvent(String event, String data) {
        if (null != mVrWebviewFragment) {
            mVrWebviewFragment.sendDebugInfoToService("event", event + ": " + data);
        }
    }

    /**
     * Only reports the event name as a bridge debug event; the callback is not invoked here.
     */
    @Override
    public void evaluateJavascript(String eventName, ValueCallback<String> callback) {
        reportBridgeDebugEvent("evaluateJavascript", eventName);
    }

    /**
     * Being an inner class, finish() acts on the enclosing activity. The action is checked again
     * even though the filter already limits it.
     */
    private class VrWebviewFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VrLog.log("FinishReceiver: onReceive: " + intent.getAction());
            if ("com.rs.vr.close_activity".equals(intent.getAction())) {
                VrLog.log("FinishReceiver: VR_CLOSE_ACTION");
                finish();
            }
        }
    }

}
