package app.gl;

import android.opengl.Matrix;

/**
 * Texture matrices for the beauty draws; each call returns a new array that the caller may change.
 */
public class GlUtils {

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
}
