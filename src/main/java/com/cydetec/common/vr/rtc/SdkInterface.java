package com.cydetec.common.vr.rtc;

import android.content.Context;

import com.cydetec.common.vr.rtc.net.RtcParam;
import com.cydetec.common.vr.webview.RtcEventCallback;

/**
 * The voice room the VR page drives: enter and quit a room, mic and speaker, volume and network
 * reports, and the page's lifecycle.
 */
public interface SdkInterface {
    void initApp(Context context);

    void setRtcIMParam(RtcParam param);

    void createRoomWithIdentifier(int appId, String ucId, String roomId, String userSig, RtcEventCallback errorCallback);

    void quitRoom(RtcEventCallback callback);

    void enableMic(boolean open, RtcEventCallback callback);

    void getMicState(RtcEventCallback callback);

    void enableSpeaker(boolean enable, RtcEventCallback callback);

    void setUserVoiceVolumeCallback(UserVoiceVolumeCallback callback);

    void setNetworkQualityCallback(NetworkQualityCallback callback);

    void onPause();

    void onResume();

    void onDestory();

    boolean isIdleState();

    boolean isConnectEstablished();

    boolean isSpeakerMode();
}
