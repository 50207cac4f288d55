package com.cydetec.common.vr.trtc;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

/**
 * The local network quality and the remote users' qualities.
 */
public class NetworkQualityBean {
    public final TRTCCloudDef.TRTCQuality localQuality;
    public final ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality;

    public NetworkQualityBean(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        this.localQuality = localQuality;
        this.remoteQuality = remoteQuality;
    }
}
