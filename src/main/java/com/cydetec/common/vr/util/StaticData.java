/*
 * Each setter stores one field and returns this, so calls can be chained, and toJsonString
 * serializes the fields with Gson under their own names.
 */
package com.cydetec.common.vr.util;

import com.google.gson.Gson;

/**
 * App and device facts the VR page asks for with getStaticData.
 */
public class StaticData {
    private String appName;
    private String appVersion;
    /**
     * network is text, so a numeric code such as IntenetUtil's 1 must be turned into a string by
     * the caller before setNetwork.
     */
    private String network;
    private String sysModel;
    private String sysVersion;
    private String packageName;
    private String appId;
    private String scheme;

    public StaticData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public StaticData setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public StaticData setNetwork(String network) {
        this.network = network;
        return this;
    }

    public StaticData setSysModel(String sysModel) {
        this.sysModel = sysModel;
        return this;
    }

    public StaticData setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
        return this;
    }

    public StaticData setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public StaticData setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public StaticData setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    /**
     * Fields never set stay null, and Gson's default settings leave null fields out, so the page
     * sees only the keys that were set.
     */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
