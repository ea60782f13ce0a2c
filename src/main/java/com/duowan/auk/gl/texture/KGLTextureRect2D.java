package com.duowan.auk.gl.texture;

import android.opengl.GLES20;

import com.duowan.auk.gl.core.KGLObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The vertex buffer of a unit quad: corners (0, 0) to (SIZE, SIZE) in GL units with their texture
 * coordinates (the bitmap's top row at the quad's top).
 */
public class KGLTextureRect2D extends KGLObject {
    /** The quad's side in GL units: the GL unit that the 2D renderers use. */
    public static final float SIZE = 2f;
    /** x, y, s, t per vertex. */
    public static final int STRIDE = 4 * 4;
    private static final float[] VERTICES = {
            0f, 0f, 0f, 1f,
            SIZE, 0f, 1f, 1f,
            SIZE, SIZE, 1f, 0f,
            0f, SIZE, 0f, 0f,
    };

    private int mBufferId;

    /** null when no buffer could be made. */
    public static KGLTextureRect2D createRect2D() {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        if (ids[0] == 0) {
            return null;
        }
        FloatBuffer data = ByteBuffer.allocateDirect(VERTICES.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        data.put(VERTICES).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, ids[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, VERTICES.length * 4, data, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        KGLTextureRect2D rect = new KGLTextureRect2D();
        rect.mBufferId = ids[0];
        return rect;
    }

    public int getBufferId() {
        return mBufferId;
    }

    @Override
    protected boolean isCreated() {
        return mBufferId != 0;
    }

    @Override
    protected void onRelease() {
        if (mBufferId != 0) {
            GLES20.glDeleteBuffers(1, new int[]{mBufferId}, 0);
            mBufferId = 0;
        }
    }
}
