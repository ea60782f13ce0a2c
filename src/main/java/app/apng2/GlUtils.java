package app.apng2;

import android.opengl.Matrix;

/**
 * The texture matrices of app.gl.GlUtils under the name that the camera captures import, with the
 * landscape transforms that they set on their surface: the camera's buffer flipped upright, and
 * for the rear camera mirrored as well.
 */
public class GlUtils extends app.gl.GlUtils {

    public static float[] landscapeTransform() {
        return flipMatrix();
    }

    public static float[] landscapeMirroredTransform() {
        float[] matrix = flipMatrix();
        Matrix.translateM(matrix, 0, 1f, 0f, 0f);
        Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        return matrix;
    }

    public static float[] getFrontTransform() {
        return landscapeTransform();
    }

    public static float[] getBackTransform() {
        return landscapeMirroredTransform();
    }

    public static float[] getRearTransform() {
        return landscapeMirroredTransform();
    }
}
