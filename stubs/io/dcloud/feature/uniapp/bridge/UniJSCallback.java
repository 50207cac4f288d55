/*
 * Stand-in for uni-app's plugin API, which no registry serves: uni-app, the host that loads the
 * plugin, gives it. Only the members VrModule uses.
 */
package io.dcloud.feature.uniapp.bridge;

/**
 * A JavaScript callback handed to a module method.
 */
public interface UniJSCallback {

    /**
     * Gives data to the callback and keeps it usable for later calls.
     */
    void invokeAndKeepAlive(Object data);
}
