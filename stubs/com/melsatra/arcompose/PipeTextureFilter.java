package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's filter that renders a texture into a new texture
 * (the SDK is not served by any registry).
 */
public interface PipeTextureFilter extends BaseTextureFilter {

    int filterTonNewTexture(int textureId);
}
