package app.gl2;

/**
 * The GL helpers of app.gl.GlUtil2 under the name that the bitmap capture uses.
 */
public class GlUtil2 extends app.gl.GlUtil2 {
}
