package com.yy.hymedia.glyy;

import android.opengl.GLES20;

import java.nio.Buffer;

/**
 * Texture helpers of the GL filters: offscreen RGBA textures and the luminance planes of a YUV frame.
 */
public class GLUtil {

    private GLUtil() {
    }

    /** A new texture of the target with linear filtering and edge clamping, no storage yet. */
    public static int genTextureWithoutInit(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        return textures[0];
    }

    /** A new texture of the target with an empty RGBA image of width x height. */
    public static int genTexture(int target, int width, int height) {
        int texture = genTextureWithoutInit(target);
        GLES20.glBindTexture(target, texture);
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(target, 0);
        return texture;
    }

    /**
     * Uploads one plane of a YUV frame as a luminance texture: a texture id below 1 makes a new
     * texture of width x height, otherwise the plane replaces the image of the given one.
     * Returns the texture id that holds the plane.
     */
    public static int genYUVTexture(int width, int height, Buffer data, int texture) {
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (texture <= 0) {
            texture = genTextureWithoutInit(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return texture;
    }
}
