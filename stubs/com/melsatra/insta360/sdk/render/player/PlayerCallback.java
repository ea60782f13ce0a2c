package com.melsatra.insta360.sdk.render.player;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * what a player reports to the renderer.
 */
public interface PlayerCallback {
    void onPlayerPrepareOK();

    void onPlayerError(int what, int extra);
}
