package com.duowan.liveroom.api;

/**
 * Work that waits for the live room to start (onDelayStart) and is released when the room closes.
 * Registered with BaseApi.setApi by the audience SDK.
 */
public interface IDelayStartApi {
    void onDelayStart();

    void onRelease();
}
