package com.melsatra.insta360.arutils.utils;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * a plain completion callback.
 */
public interface ACallback {
    void callback();
}
