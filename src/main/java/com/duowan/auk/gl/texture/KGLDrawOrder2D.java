/*
 * Uploads, once, the six indices that draw the four-vertex quad of KGLTextureRect2D as two
 * triangles into a GL element buffer. The buffer is freed when its reference count falls to zero.
 */
package com.duowan.auk.gl.texture;

import android.opengl.GLES20;

import com.duowan.auk.gl.core.KGLObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * The index buffer drawing the unit quad as two triangles.
 */
public class KGLDrawOrder2D extends KGLObject {
    /**
     * Triangles 0-1-2 and 0-2-3 share the diagonal from vertex 0 to vertex 2 and together cover
     * the quad.
     */
    private static final short[] ORDER = {0, 1, 2, 0, 2, 3};

    private int mBufferId;

    /** null when no buffer could be made. */
    public static KGLDrawOrder2D createDrawOrder2D() {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        if (ids[0] == 0) {
            return null;
        }
        // Two bytes per short gives 12 bytes; glBufferData needs a direct buffer in native byte
        // order.
        ShortBuffer data = ByteBuffer.allocateDirect(ORDER.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        data.put(ORDER).position(0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ids[0]);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, ORDER.length * 2, data, GLES20.GL_STATIC_DRAW);
        // Unbinding leaves no element buffer bound for later GL calls.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        KGLDrawOrder2D order = new KGLDrawOrder2D();
        order.mBufferId = ids[0];
        return order;
    }

    public int getBufferId() {
        return mBufferId;
    }

    public int getCount() {
        return ORDER.length;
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
