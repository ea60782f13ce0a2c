package matrix;

import android.opengl.Matrix;

/**
 * Shared 4x4 matrices; callers copy them and must not change them.
 */
public class MatrixConstants {
    /** The identity: no transform. */
    public static final float[] DEFAULT_MATRIX = new float[16];
    /** The identity transform of a SurfaceTexture before its first frame. */
    public static final float[] DEFAULT_TRANSFORM = DEFAULT_MATRIX;

    static {
        Matrix.setIdentityM(DEFAULT_MATRIX, 0);
    }
}
