/*
 * Wraps a native OpenGL ES render engine. The constructor first creates the engine handle and then
 * a render-wrapper handle. External textures are registered by passing both handles, while input
 * and output texture names, reset and release act on the engine handle alone. setAttachment can
 * replace the wrapper handle used by later putExternalTexture calls.
 */
package com.dallevex.torritix;

public class HBKOpenglesRenderEngine implements IHBKRenderEngine {
    private long nativePtr;
    private long renderWrapper;

    public HBKOpenglesRenderEngine() {
        nativePtr = NativeInit();
        renderWrapper = RenderWrapperInit();
    }

    private native long NativeInit();

    private native void NativeRelease(long ptr);

    private native long RenderWrapperInit();

    private native void NativePutExternalTexture(long ptr, long renderWrapper, int unit,
                                                 String key, int textureGL, int w, int h);

    private native int NativeFetchTextureByName(long ptr, String key);

    private native void NativeSetInputTextureName(long ptr, int name);

    private native int NativeGetOutputTextureName(long ptr);

    private native void  NativeReset(long ptr);

    public void setInputTextureName(int textureName) {
        NativeSetInputTextureName(nativePtr, textureName);
    }

    public int getOutputTextureName() {
        return NativeGetOutputTextureName(nativePtr);
    }

    public void reset() {
        NativeReset(nativePtr);
    }

    public void release() {
        NativeRelease(nativePtr);
    }

    @Override
    public long getNativePointer() {
        return nativePtr;
    }

    /**
     * 将纹理名放到RenderWrapper 中。空的 key 会被忽略。
     * @param key 纹理在resource 中注册的名字
     */
    public void putExternalTexture(int unit, String key, int textureGL, int w, int h) {
        if (key == null || "".equals(key)) {
            return;
        }

        NativePutExternalTexture(nativePtr, renderWrapper, unit, key, textureGL, w, h);
    }

    /**
     * Only a null key short-circuits to 0; an empty key, unlike in putExternalTexture, still
     * reaches the native lookup.
     */
    public int fetchTextureByName(String key) {
        if (key == null) {
            return 0;
        }

        return NativeFetchTextureByName(nativePtr, key);
    }

    /**
     * Changes only the Java field; later putExternalTexture calls send this value instead of the
     * one from RenderWrapperInit.
     */
    @Override
    public void  setAttachment(long attachment) {
        renderWrapper = attachment;
    }
}
