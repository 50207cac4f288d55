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
        final long start = SystemClock.elapsedRealtime();
        if (params == null || params.roomId <= 0 || params.sdkAppId == 0) {
            final String msg = params == null ? "enterRoom params are null"
                    : params.sdkAppId == 0 ? "invalid sdkAppId: 0" : "invalid roomId: " + params.roomId;
            post(new Runnable() {
                @Override
                public void run() {
                    TRTCCloudListener listener = mListener;
                    if (listener != null) {
                        listener.onError(ERR_ENTER_ROOM_PARAM_INVALID, msg, null);
                    }
                }
            });
            return;
        }
        mParams = params;
        mInRoom = true;
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onEnterRoom(SystemClock.elapsedRealtime() - start);
                }
            }
        });
    }

    public void exitRoom() {
        if (!mInRoom) {
            return;
        }
        mInRoom = false;
        mParams = null;
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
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

    public void setAudioRoute(final int route) {
        if (route == mAudioRoute) {
            return;
        }
        final int oldRoute = mAudioRoute;
        mAudioRoute = route;
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onAudioRouteChanged(route, oldRoute);
                }
            }
        });
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        mVolumeEvaluationInterval = intervalMs;
    }

    private void post(Runnable answer) {
        mMainHandler.post(answer);
    }
}
