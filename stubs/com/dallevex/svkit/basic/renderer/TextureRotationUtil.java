package com.dallevex.svkit.basic.renderer;

/**
 * Stand-in for the video-edit engine's texture coordinate tables (SvKit, no registry serves it):
 * the full-screen quad, the unrotated texture corners, and flipping texture corners in place.
 */
public class TextureRotationUtil {
    public static final float[] CUBE = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };

    public static final float[] TEXTURE_NO_ROTATION = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    /**
     * Flips x,y pairs in place: vertically (y -> 1 - y) when vertical, else horizontally.
     */
    public static void flipTex(float[] coords, boolean vertical) {
        for (int i = vertical ? 1 : 0; i < coords.length; i += 2) {
            coords[i] = 1f - coords[i];
        }
    }
}
