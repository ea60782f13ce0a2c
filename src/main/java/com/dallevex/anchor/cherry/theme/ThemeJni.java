/*
 * Declares the native calls of the "theme" library, which is loaded when the class is first
 * initialised; start returns the handle that every other method takes as its first argument.
 */
package com.dallevex.anchor.cherry.theme;

class ThemeJni {

    static {
        System.loadLibrary("theme");
    }

    /**
     * bytesA and bytesB are RGBA buffers of width by height pixels, and ThemeController may pass
     * null for one of them.
     */
    public native long start(boolean va, int model, int layout, int width, int height,
                             byte[] bytesA, byte[] bytesB,
                             int left, int top, int right, int bottom);

    public native void updateInputParams(long handle, int width, int height,
                                         byte[] bytesA, byte[] bytesB,
                                         int left, int top, int right, int bottom);

    public native void draw(long handle, int textureId);

    public native void setVideoTransform(long handle, float[] matrix);

    public native void stop(long handle);

    public native int drawOffscreen(long handle, int textureId);
}
