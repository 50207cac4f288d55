/*
 * Reads a stream's current and maximum volume from the system AudioManager, looked up on each
 * call, so current over max gives the level, such as 5 of 15.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.media.AudioManager;

public class VoiceUtils {

    public static int getMaxVolume(int streamType, Context context) {
        return getAudioManager(context).getStreamMaxVolume(streamType);
    }

    public static int getVolume(int streamType, Context context) {
        return getAudioManager(context).getStreamVolume(streamType);
    }

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
