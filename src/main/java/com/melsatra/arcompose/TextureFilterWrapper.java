/*
 * Adapts a Java texture filter to calls made from native code. It keeps either a
 * PipeTextureFilter, which returns a new texture, or a DirectTextureFilter, which draws into the
 * current framebuffer, and records which one in mFilterType. The filter, init and deInit entry
 * points dispatch on that type, and init turns the native texture code into a TextureType.
 */
package com.melsatra.arcompose;

import java.util.Locale;

/**
 * 纹理滤镜的 JNI 使用包装
 */
public class TextureFilterWrapper {

    private static final int GL2_OES_TEXTURE = 0;
    private static final int GL2_2D_TEXTURE = 1;

    private FilterType mFilterType;
    private BaseTextureFilter mFilterObject;

    public TextureFilterWrapper(PipeTextureFilter filter) {
        mFilterType = FilterType.RenderToTexture;
        mFilterObject = filter;
    }
    public TextureFilterWrapper(DirectTextureFilter filter) {
        mFilterType = FilterType.RenderToCurrentFb;
        mFilterObject = filter;
    }

    private static TextureType jniTextureTypeToEnum(int textureType) {
        // Only codes 0 and 1 are known; any other value throws IllegalArgumentException back into
        // the native caller.
        if (textureType == GL2_OES_TEXTURE)
            return TextureType.GL2_OES;
        else if (textureType == GL2_2D_TEXTURE)
            return TextureType.GL2_2D;
        else
            throw new IllegalArgumentException(String.format(
                    Locale.getDefault(),
                    "native texture type: %d", textureType));
    }

    // invoke by jni
    private int filter(int textureId) {
        // The cast is chosen by mFilterType, which each constructor sets to match the filter
        // object it stores.
        return (mFilterType == FilterType.RenderToTexture)
                ? ((PipeTextureFilter) mFilterObject).filterTonNewTexture(textureId)
                : ((DirectTextureFilter) mFilterObject).filterToCurrentFb(textureId);

    }

    // invoke by jni
    private int init(int textureWidth, int textureHeight, int textureType,
                     int targetFb, boolean yRotated) {
        return mFilterObject.init(
                textureWidth, textureHeight,
                jniTextureTypeToEnum(textureType),
                targetFb,
                yRotated);
    }

    // invoke by jni
    private void deInit() {
        mFilterObject.deInit();
    }
}
