package app.matrix

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Keeps four 2D coordinates in a direct, native-order float buffer that glVertexAttribPointer can
 * read. updateVertices overwrites the buffer and bindToAttribute points a shader attribute at it;
 * the GL calls need a current GL context.
 */
class TexCoordBuffer {
    val  vertices = FloatArray(8)
    /**
     * Four bytes per float; it starts with the eight zeros of vertices.
     */
    private var buffer: FloatBuffer = ByteBuffer
        .allocateDirect(vertices.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertices)

    fun updateVertices(array: FloatArray) {
        // Rewinds so the write starts at slot 0; an array longer than 8 throws
        // BufferOverflowException.
        buffer.position(0)
        buffer.put(array)
    }

    fun bindToAttribute(aMaskCoordinateHandle: Int) {
        buffer.position(0)
        GLES20.glVertexAttribPointer(aMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, buffer)
        GLES20.glEnableVertexAttribArray(aMaskCoordinateHandle)
    }
}
