package com.dallevex.hybrid.webview.core;

import java.util.Map;

/**
 * Sends the jce (wup) requests that web pages make through the data centre module; a business sets
 * its own with OAKWebConfig.Builder.setJceRequestHandler.
 */
public interface IJceRequestHandler {

    void jceRequest(Map<String, Object> param, int responseClassType, JceCallback callback);

    /**
     * The answer to one request.
     */
    interface JceCallback {

        void onError(JceError error);

        void onError(int responseCode, byte[] data);

        void onResponse(byte[] data);
    }
}
