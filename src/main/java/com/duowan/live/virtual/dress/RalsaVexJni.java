package com.duowan.live.virtual.dress;

/**
 * Bridge to the dress part of the CL2D native library: the textures the dressed 2D model is drawn
 * with, in texture-index order.
 */
public class RalsaVexJni {
    private static final String LIBRARY_NAME = "CL2DJniBridge";

    static {
        System.loadLibrary(LIBRARY_NAME);
    }

    public static native void loadDressTexture(String[] texturePngFilePaths);
}
