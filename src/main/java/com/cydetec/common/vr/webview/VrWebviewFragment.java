/*
 * Hosts the VR page in a WebView configured from the fragment arguments, and exposes VrJsBridge to
 * the page's script. Bridge calls are posted to the main thread and passed either to the host's
 * VrJsBridgeCallBack or to the voice SDK from VrBase. Results come back through callJs. Each
 * lifecycle step is passed on to a DefaultCommonBridgeCallback under one task id. onStart and
 * onStop keep the static showing-fragment reference in step, so that sendPageEvent reaches the
 * visible page.
 */
package com.cydetec.common.vr.webview;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.itf.VrRtcBridgeCallBack;
import com.cydetec.common.vr.itf.impl.DefaultCommonBridgeCallback;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.view.WarnConfirmDialog;
import com.calroto.vr.R;

import java.lang.ref.WeakReference;

/**
 * Shows the VR page in a WebView, with a cover, a logo and a progress bar until it has loaded.
 * The page reaches the app through one JavaScript object, VrJsBridge; answers go back to it as
 * javascript:callback('value'). Work that must run on the main thread is posted there.
 */
public class VrWebviewFragment extends Fragment implements VrRtcBridgeCallBack.RequestPermissionsCallback {

    /**
     * The only argument key defined here; the cover, URL and loading keys are read through
     * VrWebviewActivity's constants.
     */
    private static final String LOGO_URL = "logo_url";
    /**
     * The fragment whose page is showing, for page events sent from outside it.
     */
    private static WeakReference<VrWebviewFragment> sShowingFragment = new WeakReference<>(null);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final DefaultCommonBridgeCallback mCommonBridgeCallback = new DefaultCommonBridgeCallback();
    /**
     * Built from this fragment's identity hash. The same string is passed with every lifecycle and
     * permission call made to mCommonBridgeCallback.
     */
    private final String mTaskId = String.valueOf(System.identityHashCode(this));

    private WebView mWebView;
    private ImageView mCoverView;
    private ImageView mLogoView;
    private ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cl_fragment_vr_webview, container, false);
        mWebView = root.findViewById(R.id.web_view);
        mCoverView = root.findViewById(R.id.iv_cover);
        mLogoView = root.findViewById(R.id.iv_logo);
        mProgressBar = root.findViewById(R.id.pb_loading);
        // A missing Bundle is replaced by an empty one, so each lookup below yields null or false
        // instead of throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();

        String coverUrl = args.getString(VrWebviewActivity.COVER_URL);
        // A cover URL takes precedence over the default-cover flag. With neither, the cover keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(this).load(coverUrl).into(mCoverView);
        } else if (args.getBoolean(VrWebviewActivity.SHOW_DEFAULT_COVER)) {
            mCoverView.setImageResource(R.drawable.cl_default_cover);
        }
        String logoUrl = args.getString(LOGO_URL);
        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(this).load(logoUrl).into(mLogoView);
        }
        if (args.getBoolean(VrWebviewActivity.HIDE_LOADING_PROGRESS)) {
            mProgressBar.setVisibility(View.GONE);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The user agent is replaced only when a host callback is registered; otherwise the
        // WebView default stays.
        if (VrBase.getVrJsBridgeCallBack() != null) {
            settings.setUserAgentString(VrBase.getVrJsBridgeCallBack().getUserAgent(settings));
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The cover, logo and progress bar stay visible until the page reports that it has
                // finished loading.
                mCoverView.setVisibility(View.GONE);
                mLogoView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // The name is the global object the page calls and the key the tests use to fetch this
        // bridge.
        mWebView.addJavascriptInterface(new VrJsBridge(), "VrJsBridge");
        mWebView.loadUrl(args.getString(VrWebviewActivity.KEY_URL));
        return root;
    }

    /**
     * The back key goes back in the page's history first.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fragment has no key events of its own, so this runs only when the activity forwards
        // them. Returning false lets the caller apply its default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void sendDebugInfoToService(String type, String data) {
        VrLog.d("debugInfo %s %s", type, data);
    }

    /**
     * Tells the showing page that something happened outside it; with no page showing, nothing
     * happens.
     */
    public static void sendPageEvent(String eventName) {
        VrWebviewFragment fragment = sShowingFragment.get();
        if (fragment != null) {
            // For example, sendPageEvent("shareCopyClicked") loads
            // "javascript:shareCopyClicked()".
            fragment.loadJavascript("javascript:" + eventName + "()");
        }
    }

    private void callJs(String callback, String value) {
        // The value is inserted between single quotes as given. For example, callJs("mic", "1")
        // loads "javascript:mic('1')".
        loadJavascript("javascript:" + callback + "('" + value + "')");
    }

    private void loadJavascript(String js) {
        // mWebView is checked when the task runs, not when it is posted. onDestroyView may have
        // set it to null in between, and such late answers are then dropped.
        mMainHandler.post(() -> {
            if (mWebView != null) {
                mWebView.loadUrl(js);
            }
        });
    }

    @Override
    public void doReqPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission's rationale flag is passed on, and an empty array gives false.
        boolean showRationale = permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0]);
        mCommonBridgeCallback.onRequestPermissionsResult(requestCode, permissions, grantResults, showRationale, mTaskId);
    }

    @Override
    public void showPermissionsDialog(String title, String des, String jsCallBack, VrRtcBridgeCallBack.PermissionDialogCallBack callBack) {
        // The dialog cannot be cancelled, so the single positive button is the only way to close
        // it; pressing it passes PERMISSION_DENIED to the callback.
        new WarnConfirmDialog.Builder(requireContext())
                .setTitle(title).setTitleVisibility(true)
                .setMessage(des).setMessageVisibility(true)
                .setPositiveButton("确定", (dialog, which) -> callBack.call(PackageManager.PERMISSION_DENIED))
                .setCancelable(false).create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each fragment that starts becomes the target of sendPageEvent.
        sShowingFragment = new WeakReference<>(this);
        mCommonBridgeCallback.onStart(mTaskId);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCommonBridgeCallback.onResume(mTaskId);
        if (VrBase.getSdkInterface() != null) {
            VrBase.getSdkInterface().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mCommonBridgeCallback.onPause(mTaskId);
        if (VrBase.getSdkInterface() != null) {
            VrBase.getSdkInterface().onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The reference is cleared only if it still points here, so a fragment that started
        // meanwhile stays the target.
        if (sShowingFragment.get() == this) {
            sShowingFragment.clear();
        }
        mCommonBridgeCallback.onStop(mTaskId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCommonBridgeCallback.onDestroyView(mTaskId);
        // Setting the field to null after destroy makes later posted script loads skip this view.
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (VrBase.getSdkInterface() != null) {
            // The room is left with a null callback before the SDK is shut down, so no answer is
            // sent to a page that is going away.
            VrBase.getSdkInterface().quitRoom(null);
            VrBase.getSdkInterface().onDestory();
        }
        mCommonBridgeCallback.onDestory(getContext(), mTaskId);
    }

    /**
     * The page's JavaScript object "VrJsBridge".
     */
    public class VrJsBridge {

        @JavascriptInterface
        public String getStaticData() {
            // This is not posted, because the page receives the string as the return value on the
            // bridge thread.
            return VrBase.getVrJsBridgeCallBack().getStaticData();
        }

        @JavascriptInterface
        public String getUserInfo() {
            return VrBase.getVrJsBridgeCallBack().getUserInfo();
        }

        @JavascriptInterface
        public void doShare(String share) {
            // getActivity() is read when the task runs on the main thread.
            mMainHandler.post(() -> VrBase.getVrJsBridgeCallBack().doShare(getActivity(), share));
        }

        @JavascriptInterface
        public void doRouter(String url) {
            mMainHandler.post(() -> VrBase.getVrJsBridgeCallBack().doRouter(getActivity(), url));
        }

        @JavascriptInterface
        public void requestLogin(String url, int requestCode) {
            mMainHandler.post(() -> VrBase.getVrJsBridgeCallBack().requestLogin(getActivity(), url, requestCode));
        }

        /**
         * Device actions first; a url they do not know goes to the host, whose finish value is
         * written back to the callback.
         */
        @JavascriptInterface
        public void actionUrl(String url, String callback) {
            mMainHandler.post(() -> {
                // doRtcActionUrl returns true when it handled the URL itself. Otherwise the host
                // gets the URL with null info and a null handler callback, and whatever it
                // finishes with is written to the page's callback.
                if (!mCommonBridgeCallback.doRtcActionUrl(getActivity(), mWebView, url, callback, VrWebviewFragment.this, mTaskId)) {
                    VrBase.getVrJsBridgeCallBack().onActionUrlWithCallBack(getActivity(), url, null,
                            data -> callJs(callback, data), null);
                }
            });
        }

        @JavascriptInterface
        public void enterRoom(int appId, String userId, String roomId, String userSig, String callback) {
            // The SDK's answer, such as the JSON with event 0 in VoiceRoomTest, is sent to the
            // page's callback unchanged.
            mMainHandler.post(() -> VrBase.getSdkInterface().createRoomWithIdentifier(appId, userId, roomId, userSig,
                    value -> callJs(callback, value)));
        }

        @JavascriptInterface
        public void quitRoom(String callback) {
            mMainHandler.post(() -> VrBase.getSdkInterface().quitRoom(value -> callJs(callback, value)));
        }

        @JavascriptInterface
        public void enableMic(boolean open, String callback) {
            mMainHandler.post(() -> VrBase.getSdkInterface().enableMic(open, value -> callJs(callback, value)));
        }

        @JavascriptInterface
        public void getMicState(String callback) {
            mMainHandler.post(() -> VrBase.getSdkInterface().getMicState(value -> callJs(callback, value)));
        }

        @JavascriptInterface
        public void enableSpeaker(boolean enable, String callback) {
            mMainHandler.post(() -> VrBase.getSdkInterface().enableSpeaker(enable, value -> callJs(callback, value)));
        }

        @JavascriptInterface
        public void isSpeakerMode(String callback) {
            // The answer is computed inside the posted task and sent at once as "1" or "0".
            mMainHandler.post(() -> callJs(callback, VrBase.getSdkInterface().isSpeakerMode() ? "1" : "0"));
        }

        @JavascriptInterface
        public void setUserVoiceVolumeCallback(String callback) {
            // Each volume report the SDK gives this callback is passed to the page as JSON.
            mMainHandler.post(() -> VrBase.getSdkInterface().setUserVoiceVolumeCallback(json -> callJs(callback, json)));
        }

        @JavascriptInterface
        public void setNetworkQualityCallback(String callback) {
            mMainHandler.post(() -> VrBase.getSdkInterface().setNetworkQualityCallback(quality -> callJs(callback, quality)));
        }
    }
}
