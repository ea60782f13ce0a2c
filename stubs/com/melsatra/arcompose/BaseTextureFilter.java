package com.melsatra.arcompose;

/**
 * Stand-in for the 360 camera AR compose SDK's texture filter base (the SDK is not served by any
 * registry): what the native pipeline calls on an app filter through TextureFilterWrapper.
 */
public interface BaseTextureFilter {

    int init(int textureWidth, int textureHeight, TextureType textureType, int targetFb, boolean yRotated);

    void deInit();
}
