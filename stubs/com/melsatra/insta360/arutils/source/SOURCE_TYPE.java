package com.melsatra.insta360.arutils.source;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the kinds of media a panorama source holds.
 */
public enum SOURCE_TYPE {
    IMAGE, BITMAP, VIDEO, LIVE_STREAM, TEXTURE
}
