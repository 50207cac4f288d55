// Stand-in for Tencent's TRTC SDK (com.tencent.trtc). The real AAR needs its native audio engine
// and Tencent's cloud service, neither of which can run here; this keeps only the definitions the
// SDK uses.
package com.tencent.trtc;

/**
 * Constants and plain data types of the room client.
 */
public class TRTCCloudDef {
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    /**
     * What a room is entered with.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String businessInfo;
    }

    /**
     * One user's voice volume.
     */
    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    /**
     * One user's network quality.
     */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
