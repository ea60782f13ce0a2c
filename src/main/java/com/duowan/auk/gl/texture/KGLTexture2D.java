/*
 * Uploads a decoded bitmap into a new GL texture with linear filtering and edge clamping, records
 * its pixel size, and deletes the texture when its reference count falls to zero. create needs a
 * current GL context, and it returns null rather than a texture without an image.
 */
package com.duowan.auk.gl.texture;

import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.duowan.auk.gl.core.KGLObject;

/**
 * A 2D texture holding a bitmap.
 */
public class KGLTexture2D extends KGLObject {
    private int mTextureId;
    private int mWidth;
    private int mHeight;

    /** null when no texture could be made. */
    public static KGLTexture2D create(KGLDensityBitmap bitmap) {
        // A recycled bitmap has no pixels to upload.
        if (bitmap == null || bitmap.getBitmap() == null || bitmap.getBitmap().isRecycled()) {
            return null;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        if (ids[0] == 0) {
            return null;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping on both axes lets textures whose sides are not powers of two work under GLES 2,
        // and keeps the edges from sampling the opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap.getBitmap(), 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        KGLTexture2D texture = new KGLTexture2D();
        texture.mTextureId = ids[0];
        // The size is copied now, so it stays right if the bitmap is recycled after the upload.
        texture.mWidth = bitmap.getWidth();
        texture.mHeight = bitmap.getHeight();
        return texture;
    }

    public int getTextureId() {
        return mTextureId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    protected boolean isCreated() {
        return mTextureId != 0;
    }

    @Override
    protected void onRelease() {
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = 0;
        }
    }
}
