package com.yy.hymedia;

/**
 * Constants of the media pipeline.
 */
public class Constant {

    /** The 4x4 identity matrix, column-major as OpenGL takes it. */
    public static final float[] mtxIdentity = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    /** How a video is fitted into its surface. */
    public enum ScaleMode {
        ClipToBounds
    }
}
