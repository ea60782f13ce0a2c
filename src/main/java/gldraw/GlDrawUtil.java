package gldraw;

import java.nio.FloatBuffer;

import app.glutil.GlTextureUtil;
import matrix.MatrixConstants;

/**
 * Matrix and texture coordinates of the rectangle draws.
 */
public class GlDrawUtil {
    /** The identity matrix the rectangles are drawn with. */
    public static final float[] DRAW_MATRIX = MatrixConstants.DEFAULT_MATRIX;

    /** Texture coordinates of (left, top)-(right, bottom), as a triangle strip. */
    public static FloatBuffer createTexCoordBuffer(float left, float top, float right, float bottom) {
        return GlTextureUtil.createTexCoordBuffer(left, top, right, bottom);
    }
}
