/*
 * Stand-in for uni-app's plugin API, which no registry serves: uni-app, the host that loads the
 * plugin, gives it. Only the members VrModule uses.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

/**
 * The page instance a module belongs to; it gives the module the host's Android context.
 */
public class UniSDKInstance {
    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
