package com.melsatra.insta360.sdk.render.player;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * makes the renderer's media player.
 */
public interface IPlayerFactory {
    IPlayer makePlayer(PlayerCallback callback);
}
