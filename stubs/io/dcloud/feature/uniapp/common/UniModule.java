/*
 * Stand-in for uni-app's plugin API, which no registry serves: uni-app, the host that loads the
 * plugin, gives it. Only the members VrModule uses.
 */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Base of a plugin module; the host sets mUniSDKInstance before calling its methods.
 */
public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
