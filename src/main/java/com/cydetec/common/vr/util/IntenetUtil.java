/*
 * Maps the active network to one of four codes.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IntenetUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * @return NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI or NETWORK_OTHER
     */
    public static int getNetworkState(Context context) {
        // A missing connectivity service and a network that is absent or not connected both give
        // NETWORK_NONE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only mobile and wifi get their own codes; ethernet, VPN or any other type falls to
        // NETWORK_OTHER, so ethernet returns 3.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            default:
                return NETWORK_OTHER;
        }
    }
}
