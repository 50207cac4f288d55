package com.calroto.android.vrsdk;

import java.util.Map;

/**
 * SDK side of the in-process pair: it learns its client through bind, and send calls the
 * client's onTransact and returns its answer.
 */
abstract class AbstractVrServer {

    private AbstractVrClient mClient;

    public void bind(Map<String, Object> data) {
        mClient = (AbstractVrClient) data.get("client");
    }

    public Object send(String key, Object value) {
        return mClient == null ? null : mClient.onTransact(key, value);
    }

    protected abstract Object onTransact(String key, Object value);
}
