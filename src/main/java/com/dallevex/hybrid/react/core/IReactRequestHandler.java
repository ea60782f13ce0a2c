package com.dallevex.hybrid.react.core;

import com.dallevex.hybrid.webview.core.JceError;

import java.util.Map;

/**
 * Sends the jce requests of HYRNDataCenter / HYDataCenterV2 for one business line.
 */
public interface IReactRequestHandler {

    void jceRequest(Map<String, Object> request, int timeout, JceCallback callback);

    interface JceCallback {

        void onError(JceError error);

        void onError(int code, byte[] data);

        void onResponse(byte[] response);
    }
}
