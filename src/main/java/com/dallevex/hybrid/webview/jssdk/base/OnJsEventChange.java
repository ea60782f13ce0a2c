package com.dallevex.hybrid.webview.jssdk.base;

/**
 * Told when an emitter module fires an event the page subscribed to.
 */
public interface OnJsEventChange {

    void onChange(String eventId, Object params);
}
