package com.cydetec.common.vr.rtc;

import com.google.gson.Gson;

/**
 * JSON helper of the voice room.
 */
public class Utils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
