package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's filter kinds (the SDK is not served by any
 * registry): whether a texture filter renders into a new texture or into the current frame buffer.
 */
public enum FilterType {
    RenderToTexture,
    RenderToCurrentFb
}
