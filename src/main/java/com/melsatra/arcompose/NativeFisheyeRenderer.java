/*
 * Implements Renderer by forwarding every call to native code. The constructor only stores the
 * offset string, target height and the OES-texture and rotate-Y flags. init() passes these to the
 * native side and returns its status; render() passes a texture id with its texture matrix, and
 * setTargetFb() passes a framebuffer id.
 */
package com.melsatra.arcompose;

public class NativeFisheyeRenderer implements Renderer {

    private String mOffset;
    private int    mTargetHeight;
    private final boolean  mOESTexture;
    private boolean  mRotateY;

    private long mNativeInstance;

    public NativeFisheyeRenderer(String offset, int targetHeight, boolean OESTexture, boolean rotateY) {
        mOffset = offset;
        mTargetHeight = targetHeight;
        mOESTexture = OESTexture;
        mRotateY = rotateY;
    }

    @Override
    public int init() {
        // The result of nativeInit is passed on to the caller.
        return nativeInit(mOffset, mTargetHeight, mOESTexture, mRotateY);
    }

    @Override
    public void deInit() {
        nativeDeinit();
    }

    @Override
    public int render(int texture, float[] texMatrix) {
        return nativeRender(texture, texMatrix);
    }

    @Override
    public void setTargetFb(int fb) {
        nativeSetTargetFb(fb);
    }

    private native int     nativeInit(String offset, int targetHeight, boolean OESTexture, boolean rotateY);
    private native void    nativeDeinit();
    private native int     nativeRender(int texture, float[] texMatrix);
    private native void    nativeSetTargetFb(int fb);

    static {
        // Ensures the native libraries are loaded before any native method here runs.
        NativeLibsLoader.load();
    }
}
