/*
 * Drives a Tencent TRTC audio call as a single shared instance behind SdkInterface. A caller first
 * gives the application context with initApp, then calls createRoomWithIdentifier, which checks
 * its arguments, runs _init to build a listener and attach it to the shared TRTCCloud, and calls
 * _enterRoom to start local audio and ask the SDK to enter the room. The SDK answers through the
 * listener: onEnterRoom moves mCurrentStatus to established and reports success, while onError
 * quits, tears everything down and reports a failed entry. Other SDK events are forwarded as JSON
 * to the stored callbacks and reported through DigUtil. quitRoom, onDestory and the
 * onPause/onResume pair end, release or re-enter the session, and most calls that touch the SDK
 * must run on the main thread.
 */
package com.cydetec.common.vr.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cydetec.common.vr.base.VrBase;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.net.keep.Command;
import com.cydetec.common.vr.rtc.DigUtil;
import com.cydetec.common.vr.rtc.ErrorMsgBean;
import com.cydetec.common.vr.rtc.Logg;
import com.cydetec.common.vr.rtc.NetworkQualityCallback;
import com.cydetec.common.vr.rtc.SdkInterface;
import com.cydetec.common.vr.rtc.UserVoiceVolumeCallback;
import com.cydetec.common.vr.rtc.Utils;
import com.cydetec.common.vr.rtc.net.RtcParam;
import com.cydetec.common.vr.webview.RtcEventCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TRtcSdkManager implements SdkInterface {
    private static final String TAG = "TRtcSdkManager";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile TRtcSdkManager mInstance;

    private static boolean isDebug = true;

    private Context mContext;
    /**
     * Holds the same application context as mContext. It is only passed to DigUtil reports.
     */
    private Context mAppContext;

    /**
     * Set in _onEnterRoom before the result is checked, so even a negative result counts, and
     * cleared by quitRoom. onResume re-enters the room only while this is true.
     */
    private boolean calledToEnterRoom = false;

    /**
     * Both ids are set by createRoomWithIdentifier and stamped onto every UniformCallbackBean.
     * onDestory clears mCurUserId, but nothing in this class clears mCurRoomId.
     */
    private String mCurUserId;
    private String mCurRoomId;

    private RtcParam mRtcParam;
    /**
     * Receives every forwarded listener event. createRoomWithIdentifier sets it to the same
     * callback as mEnterLiveErrorCallback, but it survives quitRoom and is cleared only by
     * onDestory.
     */
    private RtcEventCallback mErrorCallback;

    /**
     * Receives only the outcome of entering the room: success from _onEnterRoom or failure from
     * onError. quitRoom clears it, so an error that arrives after quitting is not reported as a
     * failed entry.
     */
    private RtcEventCallback mEnterLiveErrorCallback;

    private UserVoiceVolumeCallback mUserVoiceVolumeCallback;
    private NetworkQualityCallback mNetworkQualityCallback;

    private TRTCCloudListener mTRTCCloudListener;
    /**
     * This is static and is shared by every caller of getInstance.
     */
    private static TRTCCloud mTRTCCloud;

    /**
     * Becomes true on a successful entry and then follows enableMic. onResume reapplies it by
     * muting when it is false.
     */
    private boolean isMicEnable;
    /**
     * Built by the last _enterRoom and reused as is by onResume to enter the room again.
     */
    private TRTCCloudDef.TRTCParams trtcParams;

    private boolean isPaused = false;

    /**
     * Lifecycle state. _init goes Idle, then Initing, then Inited. createRoomWithIdentifier forces
     * Entering, _onEnterRoom sets Establish, quitRoom passes through End and finishes at Inited,
     * onError sets Inited, and onDestory returns to Idle.
     */
    private LiveStatus mCurrentStatus = LiveStatus.eLiveIdle;
    /**
     * Interval in milliseconds given to enableAudioVolumeEvaluation. It is reset to 300 on every
     * setUserVoiceVolumeCallback.
     */
    private int mVoiceVolumeCallbackInterval = 300;

    /**
     * The audio route as this class last set it or the SDK last reported it. isSpeakerMode reads
     * it, onResume reapplies it and quitRoom resets it to speaker.
     */
    private int mCurAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;

    /**
     * Wall-clock time of the last _enterRoom, used to time the entry. For example, start 1000 and
     * callback 1850 give an enterCost of 850 ms. onError resets it to 0 after reporting a timed
     * failure.
     */
    private long startEnterTime = 0L;
    //关键字
    private static final String KPURE_AUDIO_PUSH_MOD = "pure_audio_push_mod"; //纯音频推流模式
    /**
     * Together these build the businessInfo JSON for entry,
     * {"Str_uc_params":{"pure_audio_push_mod":2}}.
     */
    private static final String KSTR_UC_PARAMS = "Str_uc_params"; //json 里的一个字段

    /**
     * Labels given to DigUtil.onStatusError that say which step found mCurrentStatus in an
     * unexpected state.
     */
    private static final String STATUS_ERROR_POSITION_INIT = "init";
    private static final String STATUS_ERROR_POSITION_DOENTER = "doEnter";
    private static final String STATUS_ERROR_POSITION_ROOMENTERED = "roomEntered";

    private TRtcSdkManager() {
    }

    enum LiveStatus {
        eLiveIdle,
        eLiveIniting,
        eLiveInited,
        eLiveEntering,
        eLiveEstablish,
        eLiveEnd
    }

    public static TRtcSdkManager getInstance() {
        VrLog.log("TRtcSdkManager getInstance()");
        if (mInstance == null) {
            synchronized (TRtcSdkManager.class) {
                if (mInstance == null) {
                    mInstance = new TRtcSdkManager();
                }
            }
        }
        return mInstance;
    }


    @Override
    public void initApp(Context context) {

        // Only the application context is kept, so the long-lived singleton holds no reference to
        // a shorter-lived context passed in. _init and onResume need it for
        // TRTCCloud.sharedInstance.
        mContext = context.getApplicationContext();
        mAppContext = mContext;
    }

    @Override
    public void setRtcIMParam(RtcParam param) {
        // The static flag takes the debug setting of each new parameter set.
        isDebug = param.isDebugEnv;
        Logg.i(TAG, "setRtcIMParam...");
        mRtcParam = param;
    }


    /**
     * Builds a new listener and attaches it to the shared cloud, leaving status at Inited. If a
     * cloud is still held, it keeps the existing listener instead.
     */
    private void _init() {
        Logg.i(TAG, "_init mCurrentStatus = " + mCurrentStatus + " mContext = " + mContext + " " + VrBase.getApplicationContext() + " mTRTCCloudListener = " + mTRTCCloudListener + " mTRTCCloud = " + mTRTCCloud);
        // With no cloud held, for example on first use or after onDestory, it always rebuilds.
        // With a cloud held, it rebuilds only when status is Idle and a context is set. After
        // quitRoom the status is Inited, so a new createRoomWithIdentifier keeps the old listener
        // and raises no status error.
        if (mTRTCCloud != null && (mCurrentStatus != LiveStatus.eLiveIdle || mContext == null)) { //if already initiated
            return;
        }

        mCurrentStatus = LiveStatus.eLiveIniting;
        Logg.i(TAG, "_init set mCurrentStatus eLiveIniting");
        // Each callback reads the singleton's fields when the event arrives, so it reports the ids
        // and callbacks current at that moment, not those present when the listener was built.
        mTRTCCloudListener = new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                VrLog.log("onError errCode: " + errCode + " errMsg: " + errMsg);

                Logg.e(TAG, "onError: errCode = " + errCode + ";errMsg = " + errMsg);
                // Set before quitRoom, which moves the status on again and then, through
                // onDestory, leaves it at Idle.
                mCurrentStatus = LiveStatus.eLiveInited;

                // quitRoom runs its callback synchronously, so onDestory runs right here. That
                // leaves status eLiveIdle, detaches the listener and nulls the cloud before the
                // lines below run. It also clears mEnterLiveErrorCallback and mCurUserId, so those
                // are kept first.
                final RtcEventCallback enterCallback = mEnterLiveErrorCallback;
                final String userId = mCurUserId;
                quitRoom(new RtcEventCallback() {
                    @Override
                    public void onEvent(String value) {
                        onDestory();
                    }
                });
                // Non-null only when the error arrives between createRoomWithIdentifier and
                // quitRoom. Then the error is treated as a failed entry and timed. Otherwise it is
                // reported with a cost of -1.
                if (enterCallback != null) {
                    long enterCost = System.currentTimeMillis() - startEnterTime;
                    UniformCallbackBean uniformCallbackBean = makeUniformCallbackBean(LiveEventType.TRTC_EVENT_FAIL_ENTER_ROOM);
                    uniformCallbackBean.userId = userId;
                    uniformCallbackBean.errInfo = new ErrorMsgBean(errCode, errMsg);
                    enterCallback.onEvent(Utils.toJson(uniformCallbackBean));
                    DigUtil.onEnterRoomCallback(mAppContext, "onError", userId, mCurRoomId, errCode, errMsg, enterCost);
                    startEnterTime = 0;
                } else {
                    DigUtil.onEnterRoomCallback(mAppContext, "onError", userId, mCurRoomId, errCode, errMsg, -1L);
                }

            }

            @Override
            public void onWarning(int errCode, String errMsg, Bundle extraInfo) {
                VrLog.log("onWarning: warningCode = " + errCode + "; warningMsg = " + errMsg);
                if (mErrorCallback != null) {
                    // Only the fixed event code goes to the callback. The warning code and message
                    // reach DigUtil alone.
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(200);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onWarnOrError(mAppContext, "warning", mCurUserId, mCurRoomId, errCode, errMsg);

            }

            @Override
            public void onEnterRoom(long result) {
                VrLog.log("onEnterRoom " + result);
                _onEnterRoom(result);
            }

            @Override
            public void onExitRoom(int reason) {
                VrLog.log("onExitRoom:" + reason);
            }

            @Override
            public void onSwitchRole(int errCode, String errMsg) {
                VrLog.log("onSwitchRole:" + errCode + "-" + errMsg);
                super.onSwitchRole(errCode, errMsg);
            }

            @Override
            public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
                VrLog.log("onConnectOtherRoom:" + userId + "-" + errCode + "-" + errMsg);
                super.onConnectOtherRoom(userId, errCode, errMsg);
            }

            @Override
            public void onDisConnectOtherRoom(int errCode, String errMsg) {
                VrLog.log("onDisConnectOtherRoom:" + errMsg + "-" + errCode);
                super.onDisConnectOtherRoom(errCode, errMsg);
            }

            @Override
            public void onUserEnter(String userId) {
                VrLog.log("onUserEnter:" + userId);
            }

            @Override
            public void onUserExit(String userId, int reason) {
                VrLog.log("onUserExit: userId = " + userId + ";reason = " + reason);
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                VrLog.log("onRemoteUserEnterRoom:" + userId);
                // Like the other events below, this sends a UniformCallbackBean with a fixed event
                // number to mErrorCallback, if one is set, and always reports the same number to
                // DigUtil.
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(101);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 101, null, userId);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                VrLog.log("onRemoteUserLeaveRoom:" + userId);
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(102);
                    // The SDK's leave reason is carried in status, and as a string in the DigUtil
                    // report.
                    TRtcInfoBean infoBean = new TRtcInfoBean(userId);
                    infoBean.status = reason;
                    callbackBean.info = infoBean;
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 102, null, userId, null, null, String.valueOf(reason), null);
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                VrLog.log("onUserAudioAvailable: userId = " + userId + ";available = " + available);
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(103);
                    // available is encoded as 1 or 0, both in the bean and in the report.
                    TRtcInfoBean infoBean = new TRtcInfoBean(available ? 1 : 0, null, userId);
                    callbackBean.info = infoBean;
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 103, null, userId, null, null, null, available ? "1" : "0");
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                super.onFirstVideoFrame(userId, streamType, width, height);
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                super.onUserSubStreamAvailable(userId, available);
            }

            @Override
            public void onSendFirstLocalAudioFrame() {
                Logg.i(TAG, "onSendFirstLocalAudioFrame");
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(105);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 105, null, null);
            }

            @Override
            public void onSendFirstLocalVideoFrame(int streamType) {
                super.onSendFirstLocalVideoFrame(streamType);
            }

            @Override
            public void onFirstAudioFrame(String userId) {
                Logg.i(TAG, "onSendFirstLocalAudioFrame");
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(104);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 104, null, userId);

            }

            @Override
            public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                if (mUserVoiceVolumeCallback != null) {
                    // The callback gets the toJsonStringToH5 form. The upload below builds a
                    // second bean and serializes it with Utils.toJson.
                    UserVoiceVolumeBean bean = new UserVoiceVolumeBean(userVolumes, totalVolume);
                    mUserVoiceVolumeCallback.onUserVoiceVolume(bean.toJsonStringToH5());
                }
                // 数字埋点上报-声波采集上报
                if (DigUtil.isVoiceVolumeEnable()) {
                    DigUtil.uploadDataForVrKeepLive(Command.UPLOAD_VOICE_VOLUME, mCurRoomId, Utils.toJson(new UserVoiceVolumeBean(userVolumes, totalVolume)));
                }
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
                if (mNetworkQualityCallback != null) {
                    // Only the local quality is used. A value above 4 sends "0" and anything else
                    // sends "1", so 5 gives "0" and 3 gives "1".
                    mNetworkQualityCallback.onNetworkQuality(localQuality.quality > 4 ? "0" : "1");
                }
            }

            @Override
            public void onStatistics(TRTCStatistics trtcStatistics) {
                // 数据埋点，trtc通话质量上报
                if (DigUtil.isVoiceRateEnable()) {
                    // The whole statistics object is serialized and uploaded only when DigUtil
                    // enables it.
                    DigUtil.uploadDataForVrKeepLive(Command.UPLOAD_VOICE_RATE, mCurRoomId, Utils.toJson(trtcStatistics));
                }
            }

            @Override
            public void onConnectionLost() {
                Logg.i(TAG, "onConnectionLost");
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(106);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 106, null, null);
            }

            @Override
            public void onTryToReconnect() {
                Logg.i(TAG, "onTryToReconnect");
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(107);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 107, null, null);
            }

            @Override
            public void onConnectionRecovery() {
                Logg.i(TAG, "onConnectionRecovery");
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(108);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }

                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 108, null, null);
            }

            @Override
            public void onCameraDidReady() {
                super.onCameraDidReady();
            }

            @Override
            public void onMicDidReady() {
                Logg.i(TAG, "onMicDidReady");
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(100);
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 100, null, null);
            }

            @Override
            public void onAudioRouteChanged(int newRoute, int oldRoute) {
                Logg.i(TAG, "newRouter = " + newRoute + ";oldRoute = " + oldRoute);
                // Stored before forwarding, so isSpeakerMode and onResume use the route the SDK
                // actually reports.
                mCurAudioRoute = newRoute;
                if (mErrorCallback != null) {
                    UniformCallbackBean callbackBean = makeUniformCallbackBean(109);
                    TRtcInfoBean infoBean = new TRtcInfoBean();
                    infoBean.fromRoute = oldRoute;
                    infoBean.toRoute = newRoute;
                    callbackBean.info = infoBean;
                    mErrorCallback.onEvent(Utils.toJson(callbackBean));
                }
                DigUtil.onUniformCallback(mAppContext, mCurUserId, mCurRoomId, 109, null, null
                        , String.valueOf(oldRoute), String.valueOf(newRoute), null, null);
            }


            @Override
            public void onSetMixTranscodingConfig(int errCode, String errMsg) {
                Logg.i(TAG, "onSetMixTranscodingConfig: err = " + errCode + "; errMsg = " + errMsg);
                DigUtil.onWarnOrError(mAppContext, "mixtranscoding", mCurUserId, mCurRoomId, errCode, errMsg);
            }
        };
        // The listener replaces any listener set earlier on the shared cloud.
        mTRTCCloud = TRTCCloud.sharedInstance(mContext);
        mTRTCCloud.setListener(mTRTCCloudListener);
        Logg.i(TAG, "set mCurrentStatus eLiveInited");
        mCurrentStatus = LiveStatus.eLiveInited;

    }


    private void _onEnterRoom(long result) {
        calledToEnterRoom = true;
        VrLog.d("%s onEnterRoom mCurrentStatus %s result %s", "vr_rtc", mCurrentStatus, result);
        VrLog.log("enter Room success, curStatus = " + mCurrentStatus + ";result = " + result);
        // A negative result returns without touching the status or notifying any callback.
        if (result < 0) {
            Logg.e(TAG, "onEnterRoom callback, but result < 0");
            return;
        }

        // Measured from the last _enterRoom. After a re-entry from onResume, that is still the
        // first entry's start time.
        long enterCost = System.currentTimeMillis() - startEnterTime;
        DigUtil.onEnterRoomCallback(mAppContext, "callback", mCurUserId, mCurRoomId, 0, String.valueOf(result), enterCost);
        // The status may differ, for example on a re-entry from onResume while already Establish.
        // Then only a status error is reported, the status is left as is, and success is still
        // delivered below.
        if (mCurrentStatus != LiveStatus.eLiveEntering) {
            Logg.e(TAG, "onEnterRoom Success,but status error");
            DigUtil.onStatusError(mAppContext, STATUS_ERROR_POSITION_ROOMENTERED, mCurUserId, mCurRoomId, mCurRoomId, mCurrentStatus.name());
        } else {
            isMicEnable = true;
            mCurrentStatus = LiveStatus.eLiveEstablish;
        }
        VrLog.d("%s onEnterRoom mCurrentStatus %s", "vr_rtc", mCurrentStatus);
        if (mEnterLiveErrorCallback != null) {
            UniformCallbackBean uniformCallbackBean = makeUniformCallbackBean(LiveEventType.TRTC_EVENT_SUCCESS);
            mEnterLiveErrorCallback.onEvent(Utils.toJson(uniformCallbackBean));
        }
    }


    @Override
    public void createRoomWithIdentifier(int appId, String ucId, String roomId, String userSig, RtcEventCallback errorCallback) {
        Logg.i(TAG, "createRoomWIthIdentifier" + ":" + roomId + ":uid:" + ucId + " mCurrentStatus = " + mCurrentStatus);
        if (appId == 0 || TextUtils.isEmpty(ucId) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userSig)) {
            if (errorCallback != null) {
                UniformCallbackBean uniformCallbackBean = makeUniformCallbackBean(LiveEventType.TRTC_EVENT_FAIL_ENTER_ROOM);
                uniformCallbackBean.errInfo = ErrorMsgBean.EMPTY_ARGS;
                errorCallback.onEvent(Utils.toJson(uniformCallbackBean));
            }
            return;
        }
        mCurUserId = ucId;
        mCurRoomId = roomId;
        mEnterLiveErrorCallback = errorCallback;
        mErrorCallback = errorCallback;
        checkThread();
        _init();
        // A status other than Inited is reported but does not stop entry, because the status is
        // overwritten just below.
        if (mCurrentStatus != LiveStatus.eLiveInited) {
            DigUtil.onStatusError(mAppContext, STATUS_ERROR_POSITION_INIT, ucId, roomId, mCurRoomId, mCurrentStatus.name());
        }
        mCurrentStatus = LiveStatus.eLiveEntering;

        // roomId must parse as a decimal int. parseInt runs outside any try in _enterRoom, so a
        // value such as "abc" or "3000000000" throws NumberFormatException out of this call after
        // local audio has started.
        _enterRoom(appId, ucId, userSig, roomId);
    }

    @Override
    public void quitRoom(RtcEventCallback callback) {
        calledToEnterRoom = false;
        Logg.i(TAG, "quitRoom,curStatus = " + mCurrentStatus);
        checkThread();

        mCurrentStatus = LiveStatus.eLiveEnd;
        Logg.i(TAG, "set mCurrentStatus end(quitRoom)");
        mCurAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
        if (mTRTCCloud != null) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            Logg.i(TAG, "quitRoom exitRoom");
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
        }
        mUserVoiceVolumeCallback = null;
        mNetworkQualityCallback = null;
        mEnterLiveErrorCallback = null;
        mCurrentStatus = LiveStatus.eLiveInited;

        Logg.i(TAG, "quitRoom upload volume instance");
        if (callback != null) {
            callback.onEvent("1");
        }
    }

    @Override
    public void enableMic(boolean open, RtcEventCallback callback) {
        Logg.i(TAG, "enableMic:" + open);
        checkThread();
        if (mTRTCCloud != null) {
            isMicEnable = open;
            mTRTCCloud.muteLocalAudio(!open);
            if (callback != null) {
                callback.onEvent("1");
            }
        } else {
            if (callback != null) {
                callback.onEvent("0");
            }
        }

    }

    @Override
    public void getMicState(RtcEventCallback callback) {
        Logg.i(TAG, "getMicState...");
        checkThread();
        // callback is dereferenced without a null check.
        callback.onEvent(isMicEnable ? "1" : "0");
    }

    @Override
    public void enableSpeaker(boolean enable, RtcEventCallback callback) {
        Logg.i(TAG, "enableSpeaker : " + enable);
        checkThread();
        if (mTRTCCloud != null) {
            mCurAudioRoute = enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE;
            mTRTCCloud.setAudioRoute(mCurAudioRoute);
        }
        if (callback != null) {
            callback.onEvent(makeErrorMsg(9));
        }

    }

    @Override
    public void setUserVoiceVolumeCallback(UserVoiceVolumeCallback callback) {
        // Replaces any previous callback. Because _init does not enable evaluation, a callback set
        // before the cloud exists gets no volume events until this is called again.
        mUserVoiceVolumeCallback = callback;
        mVoiceVolumeCallbackInterval = 300;
        if (mTRTCCloud != null) {
            // Volume evaluation is switched on only when a cloud already exists at this call.
            mTRTCCloud.enableAudioVolumeEvaluation(mVoiceVolumeCallbackInterval);
        }
    }

    @Override
    public void setNetworkQualityCallback(NetworkQualityCallback callback) {
        Logg.i(TAG, "setNetworkQualityCallback:callback = " + callback);
        // quitRoom clears this callback, so it must be set again for each session.
        mNetworkQualityCallback = callback;
    }

    @Override
    public void onPause() {

        Logg.i(TAG, "onPause...");
        // Only records the pause. Audio and the room are left as they are.
        isPaused = true;
    }

    @Override
    public void onResume() {
        Logg.i(TAG, "onResume...");
        if (isPaused) {
            // 如果已经进入过房间， 而且经过了onPause，尝试重进房间
            if (calledToEnterRoom) {
                VrLog.log("resume 重新进一下房间");
                try {
                    // The shared cloud is fetched again and the listener built by the last _init is
                    // reattached to it.
                    mTRTCCloud = TRTCCloud.sharedInstance(mContext);
                    mTRTCCloud.setListener(mTRTCCloudListener);
                    mTRTCCloud.startLocalAudio();
                    // Route and mute state are reapplied from the fields before entering, so the
                    // session resumes as it was.
                    mTRTCCloud.setAudioRoute(mCurAudioRoute);
                    mTRTCCloud.muteLocalAudio(!isMicEnable);
                    // Any exception here is logged and swallowed, and the outcome of the re-entry
                    // arrives through the listener.
                    mTRTCCloud.enterRoom(trtcParams, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    VrLog.log(Log.getStackTraceString(e));
                }
            }
        }
        isPaused = false;
    }

    @Override
    public void onDestory() {
        Logg.i(TAG, "onDestory...");
        // The early return makes repeated calls no-ops and also skips the main-thread check.
        if (mCurrentStatus == LiveStatus.eLiveIdle){
            return;
        }
        checkThread();
        // Detaching and dropping the cloud makes the next createRoomWithIdentifier build a fresh
        // listener in _init.
        if (mTRTCCloud != null) {
            Logg.i(TAG, "onDestory mTRTCCloud.setListener(null)");
            mTRTCCloud.setListener(null);
        }
        mTRTCCloudListener = null;
        mTRTCCloud = null;
        mErrorCallback = null;
        mCurUserId = null;
        mCurrentStatus = LiveStatus.eLiveIdle;
        Logg.i(TAG, "onDestory upload volume instance");
    }

    /**
     * With no cloud held, it reports a status error at "doEnter" and returns, leaving status at
     * Entering without notifying the caller. Otherwise it records the start time, starts local
     * audio on the speaker and enters with the built params.
     */
    private void _enterRoom(int appId, final String userId, String sig, final String roomId) {

        VrLog.log("_enterRoom sdkAppId: " + appId + " userId: " + userId + " roomId: " + roomId);

        if (mTRTCCloud == null) {
            Logg.e(TAG, "_enterRoom abort because mTRTCCloud is null, ucid = " + userId + ";roomId = " + roomId);
            DigUtil.onStatusError(mAppContext, STATUS_ERROR_POSITION_DOENTER, userId, roomId, mCurRoomId, mCurrentStatus.name());
            return;
        }
        startEnterTime = System.currentTimeMillis();
        DigUtil.onEnterRoomStart(mAppContext, mCurUserId, mCurRoomId, startEnterTime);

        JSONObject jsonObject = new JSONObject();
        //设置纯音频上推--在进房间前调用
        JSONObject audioPushPar = new JSONObject();
        // If building the JSON fails, the exception is only printed and businessInfo is sent with
        // whatever was added before the failure.
        try {
            audioPushPar.put(KPURE_AUDIO_PUSH_MOD, 2);
            jsonObject.put(KSTR_UC_PARAMS, audioPushPar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = appId;
        trtcParams.userId = userId;
        trtcParams.userSig = sig;
        trtcParams.roomId = Integer.parseInt(roomId);
        trtcParams.businessInfo = jsonObject.toString();
        VrLog.log("mTRTCCloud.enterRoom start");
        // Failures thrown by enterRoom are logged and swallowed. The result reaches the caller
        // only through onEnterRoom or onError.
        try {
            mTRTCCloud.enterRoom(trtcParams, 0);
        } catch (Exception e) {
            e.printStackTrace();
            VrLog.log(Log.getStackTraceString(e));
        }
        VrLog.log("mTRTCCloud.enterRoom end");
    }


    /**
     * Compares thread ids with the main looper's thread. Any other thread gets a RuntimeException.
     */
    private void checkThread() {
        if (Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId()) {
            throw new RuntimeException("not called in main thread...");
        }
    }

    /**
     * Each builder stamps the current user and room ids. After onDestory the user id is null,
     * which is why onError fills it in itself.
     */
    public UniformCallbackBean makeUniformCallbackBean(int event) {

        return new UniformCallbackBean(mCurUserId, mCurRoomId, event);
    }

    public UniformCallbackBean makeUniformCallbackBean(LiveEventType event) {
        return new UniformCallbackBean(mCurUserId, mCurRoomId, event);
    }

    public UniformCallbackBean makeUniformCallbackBean(LiveEventType event, ErrorMsgBean errMsg) {
        return new UniformCallbackBean(mCurUserId, mCurRoomId, event, errMsg);
    }

    @Override
    public boolean isIdleState() {
        Logg.i(TAG, "isIdleState:currentState=" + mCurrentStatus);
        // End exists only inside quitRoom, which finishes at Inited. After quitRoom this returns
        // false until onDestory sets Idle.
        return (mCurrentStatus == LiveStatus.eLiveIdle || mCurrentStatus == LiveStatus.eLiveEnd);
    }

    @Override
    public boolean isConnectEstablished() {
        Logg.i(TAG, "isConnectEstablished : currentState= " + mCurrentStatus);

        return (mCurrentStatus == LiveStatus.eLiveEstablish);
    }

    @Override
    public boolean isSpeakerMode() {
        checkThread();
        return (mCurAudioRoute == TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
    }

    /**
     * Wraps the code in an ErrorMsgBean with a null message and returns it as JSON.
     */
    private String makeErrorMsg(int errCode) {
        return Utils.toJson(new ErrorMsgBean(errCode, null));
    }

}
