package app.glutil;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Texture helpers of the bitmap draw: texture coordinates of a sub-rectangle and texture release.
 */
public class GlTextureUtil {

    /** Texture coordinates of (left, top)-(right, bottom), as a triangle strip. */
    public static FloatBuffer createTexCoordBuffer(float left, float top, float right, float bottom) {
        float[] coords = {left, bottom, right, bottom, left, top, right, top};
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }

    /**
     * Texture coordinates of the centred cropWidth x cropHeight part of a textureWidth x
     * textureHeight texture. For example, 720x720 of 1280x720 gives x from 0.21875 to 0.78125.
     */
    public static FloatBuffer createCropTextureBuffer(int cropWidth, int cropHeight, int textureWidth, int textureHeight) {
        float left = textureWidth > 0 ? (1f - (float) cropWidth / textureWidth) / 2f : 0f;
        float top = textureHeight > 0 ? (1f - (float) cropHeight / textureHeight) / 2f : 0f;
        return createTexCoordBuffer(left, top, 1f - left, 1f - top);
    }

    /** Deletes the texture when the id is a real one, and returns -1, the id of no texture. */
    public static int deleteTexture(int textureId) {
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        return -1;
    }
}
