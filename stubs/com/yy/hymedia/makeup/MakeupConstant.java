package com.yy.hymedia.makeup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Stand-in for the makeup mesh tables of the maker's old native YY media library, which no
 * registry serves. The full-frame quad (x, y, z vertices, u, v coordinates, two triangles) is the
 * plain GL one; the face-part meshes (lips, eyes, eye shadow, blusher) are the library's data and
 * are not known, so they are empty and the makeup filter draws no face part.
 */
public class MakeupConstant {
    private static final float[] NORMAL_CUBE = {
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
    };
    private static final float[] NORMAL_COORDINATE = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static final short[] NORMAL_INDEX = {0, 1, 2, 1, 3, 2};

    public static final FloatBuffer NORMAL_CUBE_BUFFER = floatBuffer(NORMAL_CUBE);
    public static final FloatBuffer NORMAL_COORDINATE_BUFFER = floatBuffer(NORMAL_COORDINATE);
    public static final ShortBuffer NORMAL_INDEX_BUFFER = ShortBuffer.wrap(NORMAL_INDEX);

    public static final short[] LIPS_INDEX = new short[0];
    public static final float[] LIPS_COORDINATE = new float[0];
    public static final float[] LEFT_EYE_MASK_COORDINATE = new float[0];
    public static final float[] RIGHT_EYE_MASK_COORDINATE = new float[0];
    public static final short[] EYE_INDEX = new short[0];
    public static final float[] EYE_SHADOW_COORDINATE = new float[0];
    public static final float[] BLUSHER_COORDINATE = new float[0];
    public static final short[] BLUSHER_INDEX = new short[0];

    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
