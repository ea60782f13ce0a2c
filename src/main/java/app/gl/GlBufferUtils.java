/*
 * Copies Java arrays into direct buffers in native byte order, the form that GL calls expect, with
 * the position rewound to 0 so that reads start at the first element.
 */
package app.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class GlBufferUtils {
    public static FloatBuffer toFloatBuffer(float[] data) {
        FloatBuffer floatBuffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();


        floatBuffer.put(data);
        // put() leaves the position at the end, so without this rewind a consumer would see no
        // remaining data.
        floatBuffer.position(0);

        return floatBuffer;
    }

    public static ShortBuffer toShortBuffer(short[] data) {
        ShortBuffer shortBuffer = ByteBuffer.allocateDirect(data.length * Short.BYTES)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();

        shortBuffer.put(data);
        shortBuffer.position(0);
        return shortBuffer;
    }
}
