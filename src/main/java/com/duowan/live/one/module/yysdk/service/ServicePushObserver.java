/*
 * Callback that receives a pushed event as an int type and raw body bytes.
 */
package com.duowan.live.one.module.yysdk.service;

public interface ServicePushObserver {
    void onReceiveEvent(int type, byte[] body);
}
