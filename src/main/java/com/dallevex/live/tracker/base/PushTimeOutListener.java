package com.dallevex.live.tracker.base;

/**
 * Told when the push of the stream times out: once per push attempt (with the push type or code),
 * and once when the whole start has run out of time.
 */
public interface PushTimeOutListener {

    void onPushTimeOut(int code);

    void onTotalPushTimeOut();
}
