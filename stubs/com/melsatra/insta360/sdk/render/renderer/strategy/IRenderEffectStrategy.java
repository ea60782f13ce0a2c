package com.melsatra.insta360.sdk.render.renderer.strategy;

import org.rajawali3d.math.Quaternion;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * a view effect: the camera's field of view and distance per screen type, and the default
 * orientation of the model.
 */
public interface IRenderEffectStrategy {
    double getFov(int screenType);

    double getCameraDistance(int screenType);

    Quaternion changeDefaultOrientation(Quaternion orientation);
}
