package com.melsatra.insta360.sdk.render.controller;

import org.rajawali3d.ATransformable3D;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * a view controller (touch gestures, head tracking) that turns the objects it holds.
 */
public interface IPanoController {
    ATransformable3D[] getHolders();

    boolean isEnabled();
}
