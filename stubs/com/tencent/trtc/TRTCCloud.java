// Stand-in for Tencent's TRTC SDK (com.tencent.trtc). The real AAR needs its native audio engine
// and Tencent's cloud service, neither of which can run here, so this keeps the state it is given
// and answers through the listener on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The room client: enters and leaves a room, drives local audio and the audio route, and answers
 * through its {@link TRTCCloudListener} on the main thread.
 */
public class TRTCCloud {
    private static final int ERR_ENTER_ROOM_PARAM_INVALID = -3316;

    private static TRTCCloud sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile TRTCCloudListener mListener;

    private boolean mInRoom;
    private TRTCCloudDef.TRTCParams mParams;
    private boolean mLocalAudioStarted;
    private boolean mLocalAudioMuted;
    private int mAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int mVolumeEvaluationInterval;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        if (params == null || params.roomId <= 0 || params.sdkAppId == 0) {
            String msg = params == null ? "enterRoom params are null"
                    : params.sdkAppId == 0 ? "invalid sdkAppId: 0" : "invalid roomId: " + params.roomId;
            answer(listener -> listener.onError(ERR_ENTER_ROOM_PARAM_INVALID, msg, null));
            return;
        }
        mParams = params;
        mInRoom = true;
        answer(listener -> listener.onEnterRoom(SystemClock.elapsedRealtime() - start));
    }

    public void exitRoom() {
        if (!mInRoom) {
            return;
        }
        mInRoom = false;
        mParams = null;
        answer(listener -> listener.onExitRoom(0));
    }

    public void startLocalAudio() {
        mLocalAudioStarted = true;
    }

    public void stopLocalAudio() {
        mLocalAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        if (route == mAudioRoute) {
            return;
        }
        int oldRoute = mAudioRoute;
        mAudioRoute = route;
        answer(listener -> listener.onAudioRouteChanged(route, oldRoute));
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        mVolumeEvaluationInterval = intervalMs;
    }

    /**
     * Posts an answer to the main thread; the listener is read when it is delivered.
     */
    private void answer(Answer answer) {
        mMainHandler.post(() -> {
            TRTCCloudListener listener = mListener;
            if (listener != null) {
                answer.to(listener);
            }
        });
    }

    private interface Answer {
        void to(TRTCCloudListener listener);
    }
}
