package com.duowan.networkmars.push;

/**
 * Receives the pushes of the uris it was registered for with TransmitService.
 */
public interface IPushWatcher {
    void onCastPush(int uri, byte[] data);
}
