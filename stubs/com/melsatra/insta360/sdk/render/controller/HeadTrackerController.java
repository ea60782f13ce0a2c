package com.melsatra.insta360.sdk.render.controller;

import org.rajawali3d.ATransformable3D;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the head (gyroscope) tracking controller. It reads no sensor and turns nothing.
 */
public class HeadTrackerController implements IPanoController {
    private final boolean enabled = false;

    @Override
    public ATransformable3D[] getHolders() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
