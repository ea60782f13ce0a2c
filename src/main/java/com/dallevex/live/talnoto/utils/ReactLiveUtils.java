package com.dallevex.live.talnoto.utils;

import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.yysdk.Properties;

import app.core.LiveConfigManager;

/**
 * The state of the live room that extension calls check.
 */
public class ReactLiveUtils {

    /** Whether the room runs a camera live (the only kind that extension white boards support). */
    public static boolean isCameraChannelType() {
        return LiveConfig.getInstance().isCameraLive();
    }

    /** Whether the anchor's microphone is on (not muted). */
    public static boolean isMicOpen() {
        return !Properties.micMute.get();
    }

    /** The volume of the anchor's voice in the stream, as the volume panel sets it. */
    public static int getMicVolume() {
        return LiveConfigManager.getInstance().getEncodeQuality();
    }

    /** Whether the picture comes from the camera: a camera live. */
    public static boolean isCameraOn() {
        return isCameraChannelType();
    }
}
