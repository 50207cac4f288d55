/*
 * Each method formats its arguments into one debug line through VrLog.d, prefixed by TAG, so
 * records appear only when debug mode is on, and the Context arguments are not used. The two flags
 * are private, start false and have no setter here, so both getters return false.
 */
package com.cydetec.common.vr.rtc;

import android.content.Context;

import com.cydetec.common.vr.log.VrLog;

/**
 * Records of the voice room (entry, warnings, events, status errors and uploads). No analytics
 * server is part of this program, so each record is written to VrLog.
 */
public class DigUtil {
    private static final String TAG = "vr_dig";

    private static boolean sVoiceVolumeEnable = false;
    private static boolean sVoiceRateEnable = false;

    public static void onEnterRoomStart(Context context, String userId, String roomId, long startTime) {
        VrLog.d("%s onEnterRoomStart userId=%s roomId=%s startTime=%s", TAG, userId, roomId, startTime);
    }

    /**
     * cost is logged exactly as the caller measured it; nothing is computed here.
     */
    public static void onEnterRoomCallback(Context context, String type, String userId, String roomId, int code, String msg, long cost) {
        VrLog.d("%s onEnterRoomCallback type=%s userId=%s roomId=%s code=%s msg=%s cost=%s", TAG, type, userId, roomId, code, msg, cost);
    }

    public static void onWarnOrError(Context context, String type, String userId, String roomId, int code, String msg) {
        VrLog.d("%s onWarnOrError type=%s userId=%s roomId=%s code=%s msg=%s", TAG, type, userId, roomId, code, msg);
    }

    /**
     * Short form for callers without route, reason or availability details; it passes null for
     * those four, and they print as null.
     */
    public static void onUniformCallback(Context context, String userId, String roomId, int event, ErrorMsgBean errInfo, String remoteUserId) {
        onUniformCallback(context, userId, roomId, event, errInfo, remoteUserId, null, null, null, null);
    }

    public static void onUniformCallback(Context context, String userId, String roomId, int event, ErrorMsgBean errInfo, String remoteUserId,
                                         String fromRoute, String toRoute, String reason, String available) {
        // errInfo is turned into JSON with Gson only when it is present, so a missing error prints
        // as null.
        VrLog.d("%s onUniformCallback userId=%s roomId=%s event=%s errInfo=%s remoteUserId=%s fromRoute=%s toRoute=%s reason=%s available=%s",
                TAG, userId, roomId, event, errInfo == null ? null : Utils.toJson(errInfo), remoteUserId, fromRoute, toRoute, reason, available);
    }

    public static void onStatusError(Context context, String position, String userId, String roomId, String curRoomId, String status) {
        VrLog.d("%s onStatusError position=%s userId=%s roomId=%s curRoomId=%s status=%s", TAG, position, userId, roomId, curRoomId, status);
    }

    /**
     * Logs the command code as a number, so Command.UPLOAD_VOICE_VOLUME prints as 1, together with
     * the room and the data.
     */
    public static void uploadDataForVrKeepLive(int command, String roomId, String data) {
        VrLog.d("%s uploadDataForVrKeepLive command=%s roomId=%s data=%s", TAG, command, roomId, data);
    }

    public static boolean isVoiceVolumeEnable() {
        return sVoiceVolumeEnable;
    }

    public static boolean isVoiceRateEnable() {
        return sVoiceRateEnable;
    }
}
