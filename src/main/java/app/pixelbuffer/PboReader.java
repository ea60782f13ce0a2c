package app.pixelbuffer;

import android.opengl.GLES20;
import android.opengl.GLES30;

import java.nio.ByteBuffer;

/**
 * Reads the bound framebuffer's RGBA pixels through two pixel buffer objects, so the copy of one
 * frame overlaps the drawing of the next: each readPixels starts the read of the current frame and
 * returns the previous one (copied into the given array, which the result wraps), or null on the
 * first call.
 */
public class PboReader {
    private final int width;
    private final int height;
    private final int size;
    private final int[] pbos = new int[2];
    private int index;
    private boolean primed;

    public PboReader(int width, int height) {
        this.width = width;
        this.height = height;
        this.size = width * height * 4;
        GLES30.glGenBuffers(2, pbos, 0);
        for (int pbo : pbos) {
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pbo);
            GLES30.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, size, null, GLES30.GL_STREAM_READ);
        }
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
    }

    public ByteBuffer readPixels(byte[] rgba) {
        int next = (index + 1) % 2;
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pbos[index]);
        GLES30.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0);
        ByteBuffer result = null;
        if (primed) {
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pbos[next]);
            ByteBuffer mapped = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, size, GLES30.GL_MAP_READ_BIT);
            if (mapped != null) {
                mapped.get(rgba, 0, Math.min(size, rgba.length));
                result = ByteBuffer.wrap(rgba);
                GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
            }
        }
        GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        primed = true;
        index = next;
        return result;
    }

    public void release() {
        GLES30.glDeleteBuffers(2, pbos, 0);
        pbos[0] = 0;
        pbos[1] = 0;
        primed = false;
    }
}
