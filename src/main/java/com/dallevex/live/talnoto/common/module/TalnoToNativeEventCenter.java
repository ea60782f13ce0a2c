package com.dallevex.live.talnoto.common.module;

/**
 * Receives the native events that a mini-app's modules dispatch, per webview.
 */
public interface TalnoToNativeEventCenter {

    void onChanged(String event, Object value);
}
