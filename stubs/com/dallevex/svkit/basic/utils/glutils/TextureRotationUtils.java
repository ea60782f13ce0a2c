package com.dallevex.svkit.basic.utils.glutils;

/**
 * Stand-in for the video-edit engine's vertex tables (SvKit, no registry serves it): the
 * full-screen quad and its unrotated texture corners.
 */
public class TextureRotationUtils {
    public static final float[] CubeVertices = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };

    public static final float[] TextureVertices = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };
}
