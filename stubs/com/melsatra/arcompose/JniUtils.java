package com.melsatra.arcompose;

import android.opengl.EGL14;
import android.view.Surface;

/**
 * Stand-in for the 360 camera AR compose SDK's native helpers (its native library is not served by
 * any registry): the current EGL context's native handle; the buffer size of a window surface,
 * which only the native window API sets, is left to the surface's owner.
 */
public class JniUtils {

    public static long getCurrentEglContextNativeHandle() {
        return EGL14.eglGetCurrentContext().getNativeHandle();
    }

    public static void setSurfaceBufferSize(Surface surface, int width, int height) {
    }
}
