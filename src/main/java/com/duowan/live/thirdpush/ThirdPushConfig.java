package com.duowan.live.thirdpush;

/**
 * Shared settings of the third-party push screens (galsafen VR preview and its beauty task).
 */
public class ThirdPushConfig {

    /** Log tag of the galsafen VR preview and its beauty task. */
    public static final String TAG = "ThirdPush";
}
