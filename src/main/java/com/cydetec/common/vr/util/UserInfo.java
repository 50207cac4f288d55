/*
 * Immutable user record; toJsonString emits userId, userName and accessToken through Gson, and a
 * null field is left out of the JSON.
 */
package com.cydetec.common.vr.util;

import com.google.gson.Gson;

/**
 * The user the VR page asks for with getUserInfo.
 */
public class UserInfo {
    private final String userId;
    private final String userName;
    private final String accessToken;

    public UserInfo(String userId, String userName, String accessToken) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
