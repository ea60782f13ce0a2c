package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's filter that renders a texture into the current
 * frame buffer (the SDK is not served by any registry).
 */
public interface DirectTextureFilter extends BaseTextureFilter {

    int filterToCurrentFb(int textureId);
}
