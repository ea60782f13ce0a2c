package com.melsatra.insta360.sdk.render.util;

import org.rajawali3d.cameras.Camera;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * makes a renderer's scene camera.
 */
public class CameraFactory {
    public static Camera createCamera(String rendererId) {
        return new Camera();
    }
}
