package com.dallevex.live.liveroom.baselive.api;

/**
 * Listens to system events (the headset being plugged in or out) while live.
 */
public interface SystemApi {

    void registerHeadsetEvent();

    void unRegisterHandsetEvent();
}
