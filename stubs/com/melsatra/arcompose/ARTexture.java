package com.melsatra.arcompose;

import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Stand-in for the 360 camera AR compose SDK's rendered frame (the SDK is not served by any
 * registry): a GL texture with its kind, texture matrix, the EGL context it lives in and its time.
 */
public class ARTexture {

    public enum Type {
        GLES2_2D,
        GLES2_OES
    }

    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public final int textureId;
    public final Type type;
    public final float[] matrix;
    public final EGLContext eglContext;
    public final long nativeEglContext;
    public final long timestampNsSysClock;

    public ARTexture(int textureId, Type type, float[] matrix, EGLContext eglContext, long nativeEglContext,
            long timestampNsSysClock) {
        this.textureId = textureId;
        this.type = type;
        this.matrix = matrix;
        this.eglContext = eglContext;
        this.nativeEglContext = nativeEglContext;
        this.timestampNsSysClock = timestampNsSysClock;
    }
}
