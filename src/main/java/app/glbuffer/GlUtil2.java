package app.glbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct buffers for GL vertex, texture-coordinate and index data.
 */
public class GlUtil2 {
    /** Texture coordinates of the whole texture, as a triangle strip. */
    public static final float[] textureVetex = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    public static FloatBuffer createFloatBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }

    public static ByteBuffer createByteBuffer(byte[] data) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length).order(ByteOrder.nativeOrder());
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }
}
