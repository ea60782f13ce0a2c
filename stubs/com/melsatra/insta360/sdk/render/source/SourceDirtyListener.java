package com.melsatra.insta360.sdk.render.source;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * told when the current source's texture or model must be rebuilt.
 */
public interface SourceDirtyListener {
    boolean setTextureDirty();

    boolean setModelDirty();
}
