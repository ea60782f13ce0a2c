package com.melsatra.insta360.sdk.render.renderer.strategy;

import org.rajawali3d.math.Quaternion;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the fisheye view: a wide field of view from the centre, orientation kept as it is.
 */
public class FishEyeStrategy implements IRenderEffectStrategy {
    @Override
    public double getFov(int screenType) {
        return 90d;
    }

    @Override
    public double getCameraDistance(int screenType) {
        return 0d;
    }

    @Override
    public Quaternion changeDefaultOrientation(Quaternion orientation) {
        return orientation;
    }
}
