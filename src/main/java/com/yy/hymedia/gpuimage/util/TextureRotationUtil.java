package com.yy.hymedia.gpuimage.util;

/**
 * Texture coordinate tables of the media filters.
 */
public class TextureRotationUtil {

    /** Texture coordinates of a full rectangle, as (s, t) pairs for a triangle strip. */
    public static final float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
}
