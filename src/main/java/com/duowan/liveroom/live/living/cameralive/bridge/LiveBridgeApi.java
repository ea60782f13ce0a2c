package com.duowan.liveroom.live.living.cameralive.bridge;

/**
 * The camera live room's bridge between its APIs and the screen that hosts them. BaseCameraFragment
 * registers its LiveBridgeApiImpl in the live option under this type.
 */
public interface LiveBridgeApi {
}
