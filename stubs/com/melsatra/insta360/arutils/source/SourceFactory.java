package com.melsatra.insta360.arutils.source;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * makes sources from a path or a texture size.
 */
public class SourceFactory {
    public static ISource create(String path) {
        return new ImageSource(path);
    }

    public static ISource createSourceFromTexture(int width, int height) {
        return new TextureSource(width, height);
    }
}
