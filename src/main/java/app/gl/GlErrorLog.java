/*
 * Checks glGetError once after a GL call and logs any non-zero error code in hex, together with
 * the caller's label, at either error or debug level.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * only log GLError
 */
public final class GlErrorLog {
    /**
     * Each call consumes one pending GL error flag, so it should be called right after the
     * operation being checked.
     */
    public static void logError(String text) {
        int i = GLES20.glGetError();
        if (i != GLES20.GL_NO_ERROR) {
            Log.e("KGLGetError", text + " " + Integer.toHexString(i));
        }
    }

    public static void logDebug(String text) {
        int i = GLES20.glGetError();
        if (i != GLES20.GL_NO_ERROR) {
            Log.d("KGLGetError", text + " " + Integer.toHexString(i));
        }
    }
}
