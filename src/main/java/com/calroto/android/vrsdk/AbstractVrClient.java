package com.calroto.android.vrsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Host side of the in-process pair: bind joins it to a server, send calls the server's
 * onTransact and returns its answer.
 */
abstract class AbstractVrClient {

    private AbstractVrServer mServer;

    public void bind(AbstractVrServer server) {
        mServer = server;
        Map<String, Object> data = new HashMap<>();
        data.put("client", this);
        server.bind(data);
    }

    public Object send(String key, Object value) {
        return mServer == null ? null : mServer.onTransact(key, value);
    }

    protected abstract Object onTransact(String key, Object value);
}
