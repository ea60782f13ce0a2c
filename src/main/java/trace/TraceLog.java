package trace;

import android.opengl.GLES20;
import android.os.Trace;
import android.util.Log;

/**
 * Trace points of the renderers: trace and checkGlError log any GL error left by the operation
 * just done, mark puts a named point into the systrace.
 */
public final class TraceLog {

    private static final String TAG = "TraceLog";

    private TraceLog() {
    }

    public static void trace(String op) {
        checkGlError(op);
    }

    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static void mark(String name) {
        Trace.beginSection(name);
        Trace.endSection();
    }
}
