package com.dallevex.sdk.live.video.glutils.utils;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;

/**
 * GL error check of the video GL tools: logs, under the caller's label, each error the GL context
 * has recorded since the last check.
 */
public class CatchError {

    private static final String TAG = "CatchError";

    public static void catchError(String label) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            YCLog.error(TAG, label + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
