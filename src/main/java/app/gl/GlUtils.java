package app.gl;

import android.opengl.Matrix;

import com.yy.hymedia.gles.GlUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Texture matrices for the beauty draws; each call returns a new array that the caller may change.
 * The render layer also takes its shared defaults (identity texture matrix, full-frame texture
 * coordinates) and its buffer and texture makers from here.
 */
public class GlUtils {

    /** The identity texture matrix. */
    public static final float[] DEFAULT_TEX_MATRIX = newTexMatrix();

    /** The texture coordinates of a full-frame quad (triangle strip). */
    public static final FloatBuffer DEFAULT_TEXCOORDS = createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    /** A fresh identity texture matrix. */
    public static float[] newTexMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /** A fresh matrix that flips texture coordinates vertically. */
    public static float[] flipMatrix() {
        float[] matrix = newTexMatrix();
        Matrix.translateM(matrix, 0, 0f, 1f, 0f);
        Matrix.scaleM(matrix, 0, 1f, -1f, 1f);
        return matrix;
    }

    public static FloatBuffer createFloatBuffer(float[] values) {
        return GlUtil.createFloatBuffer(values);
    }

    /** A 2D texture of the size and format, filled from data when it isn't null. */
    public static int createTexture(ByteBuffer data, int width, int height, int format) {
        return GlUtil.createImageTexture(data, width, height, format);
    }
}
