/*
 * Wraps one GL buffer object. The constructor generates it, fills it with size bytes from buffer
 * for the given target and usage, then unbinds it. updateData overwrites data starting at byte
 * zero. delete frees the buffer and sets id to -1, so a second delete does nothing. Every call
 * needs a current GL context on the calling thread.
 */
package render;

import android.opengl.GLES20;

import java.nio.Buffer;

import trace.TraceLog;

public class Vbo {
    public int id;

    public Vbo(int type, int size, Buffer buffer, int usage) {
        this.id = -1;
        int[] vboId = new int[1];
        GLES20.glGenBuffers(1, vboId, 0);
        this.id = vboId[0];
        GLES20.glBindBuffer(type, this.id);
        GLES20.glBufferData(type, size, buffer, usage);
        // Unbinding afterwards keeps later buffer calls on this target from changing this buffer.
        GLES20.glBindBuffer(type, 0);
        TraceLog.checkGlError("VBO");
    }

    public void delete() {
        if (-1 != this.id) {
            int[] buffers = new int[1];
            buffers[0] = this.id;
            GLES20.glDeleteBuffers(1, buffers, 0);
            TraceLog.checkGlError("deleteVBOBuffer");
            this.id = -1;
        }

    }

    public int getId() {
        return this.id;
    }

    public void updateData(int type, int size, Buffer buffer) {
        GLES20.glBindBuffer(type, this.id);
        // glBufferSubData cannot grow storage, so size must not exceed the size given to the
        // constructor.
        GLES20.glBufferSubData(type, 0, size, buffer);
        TraceLog.checkGlError("subBuffer");
        GLES20.glBindBuffer(type, 0);
    }
}
