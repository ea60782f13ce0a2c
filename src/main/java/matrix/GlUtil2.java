package matrix;

/**
 * The GL helpers of app.gl.GlUtil2 under the name that the YUV draw imports.
 */
public class GlUtil2 extends app.gl.GlUtil2 {
}
