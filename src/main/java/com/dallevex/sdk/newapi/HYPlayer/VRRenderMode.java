package com.dallevex.sdk.newapi.HYPlayer;

/**
 * How a VR stream is drawn: plain, split for a headset, or as a little planet.
 */
public enum VRRenderMode {
    VR_NORMAL,
    VR_DoubleScreen,
    VR_Asteroid
}
