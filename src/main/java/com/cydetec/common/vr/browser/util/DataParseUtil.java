/*
 * Parses JSON into the given class with a new Gson on each call.
 */
package com.cydetec.common.vr.browser.util;

import com.google.gson.Gson;

public class DataParseUtil {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
