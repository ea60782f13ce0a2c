package matrix;

/**
 * The default (identity) matrix of the effect draws.
 */
public class GlMatrices {
    public static final float[] DEFAULT_MATRIX = MatrixConstants.DEFAULT_MATRIX;
}
