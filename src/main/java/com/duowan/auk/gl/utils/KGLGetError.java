package com.duowan.auk.gl.utils;

import android.opengl.GLES20;

import com.duowan.auk.util.L;

/**
 * Logs the pending GL errors.
 */
public class KGLGetError {

    /** Logs and clears every pending GL error; true when there was one. */
    public static boolean error(String tag) {
        boolean failed = false;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            failed = true;
            L.error(tag, "glError 0x" + Integer.toHexString(error));
        }
        return failed;
    }
}
