package com.cydetec.common.vr.base;

/**
 * Extra data the host hands to the SDK.
 */
public interface ExtCallback {
    String extData();
}
