package com.yy.hymedia.gles;

import java.nio.FloatBuffer;

/**
 * Vertex and texture coordinates of a shape drawn by FullFrameRect.
 */
public class Drawable2d {
    private static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    public enum Prefab {
        FULL_RECTANGLE
    }

    private final FloatBuffer mVertexArray;
    private final FloatBuffer mTexCoordArray;

    public Drawable2d(Prefab shape) {
        // FULL_RECTANGLE is the only shape the chain draws.
        mVertexArray = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);
        mTexCoordArray = GlUtil.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
    }

    public FloatBuffer getVertexArray() {
        return mVertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return mTexCoordArray;
    }

    int getVertexCount() {
        return FULL_RECTANGLE_COORDS.length / 2;
    }
}
