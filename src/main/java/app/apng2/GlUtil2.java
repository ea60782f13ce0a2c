package app.apng2;

/**
 * The GL helpers of app.gl.GlUtil2 under the name that the cover, decode and encode code imports.
 */
public class GlUtil2 extends app.gl.GlUtil2 {
}
