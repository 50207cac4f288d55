/*
 * Copies TRTC's per-user volume list into plain UserVolume entries and serializes the whole bean,
 * list and total, to JSON for the page.
 */
package com.cydetec.common.vr.trtc;

import com.cydetec.common.vr.rtc.Utils;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;

/**
 * The users' voice volumes and the total, as sent to the page.
 */
public class UserVoiceVolumeBean {
    public final List<UserVolume> userVolumes = new ArrayList<>();
    public final int totalVolume;

    /**
     * A null list gives an empty userVolumes, and null entries are skipped. For example, three
     * infos with one null give two entries. totalVolume is kept as given.
     */
    public UserVoiceVolumeBean(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfos, int totalVolume) {
        if (volumeInfos != null) {
            for (TRTCCloudDef.TRTCVolumeInfo info : volumeInfos) {
                if (info != null) {
                    userVolumes.add(new UserVolume(info.userId, info.volume));
                }
            }
        }
        this.totalVolume = totalVolume;
    }

    /**
     * Uses Gson, so the JSON keys are the field names userVolumes, totalVolume, userId and volume.
     */
    public String toJsonStringToH5() {
        return Utils.toJson(this);
    }

    /**
     * One user's id and voice volume.
     */
    public static class UserVolume {
        public final String userId;
        public final int volume;

        public UserVolume(String userId, int volume) {
            this.userId = userId;
            this.volume = volume;
        }
    }
}
