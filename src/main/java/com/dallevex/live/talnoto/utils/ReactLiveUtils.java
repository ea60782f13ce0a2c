package com.dallevex.live.talnoto.utils;

import com.duowan.live.one.module.liveconfig.LiveConfig;

/**
 * The state of the live room that extension calls check.
 */
public class ReactLiveUtils {

    /** Whether the room runs a camera live (the only kind that extension white boards support). */
    public static boolean isCameraChannelType() {
        return LiveConfig.getInstance().isCameraLive();
    }
}
