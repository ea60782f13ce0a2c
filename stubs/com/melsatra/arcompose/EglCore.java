package com.melsatra.arcompose;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the 360 camera AR compose SDK's EGL helper (the SDK is not served by any registry):
 * an OpenGL ES 2 context on the default display, optionally shared with another context, with
 * window and off-screen surfaces.
 */
public class EglCore {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private final EGL10 mEgl;
    private EGLDisplay mDisplay;
    private EGLConfig mConfig;
    private EGLContext mContext = EGL10.EGL_NO_CONTEXT;

    public EglCore(EGLContext sharedContext, boolean recordable) {
        mEgl = (EGL10) EGLContext.getEGL();
        mDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mDisplay == EGL10.EGL_NO_DISPLAY || !mEgl.eglInitialize(mDisplay, new int[2])) {
            throw new RuntimeException("unable to initialize EGL");
        }
        int[] attributes = recordable
                ? new int[] {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                        EGL_RECORDABLE_ANDROID, 1, EGL10.EGL_NONE}
                : new int[] {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!mEgl.eglChooseConfig(mDisplay, attributes, configs, 1, count) || count[0] == 0) {
            throw new RuntimeException("unable to find an EGL config");
        }
        mConfig = configs[0];
        mContext = mEgl.eglCreateContext(mDisplay, mConfig,
                sharedContext == null ? EGL10.EGL_NO_CONTEXT : sharedContext,
                new int[] {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        if (mContext == null || mContext == EGL10.EGL_NO_CONTEXT) {
            throw new RuntimeException("unable to create an EGL context");
        }
    }

    public EGLSurface createWindowSurface(Object surface) {
        return mEgl.eglCreateWindowSurface(mDisplay, mConfig, surface, new int[] {EGL10.EGL_NONE});
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        return mEgl.eglCreatePbufferSurface(mDisplay, mConfig,
                new int[] {EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
    }

    public void makeCurrent(EGLSurface drawSurface, EGLSurface readSurface) {
        if (!mEgl.eglMakeCurrent(mDisplay, drawSurface, readSurface, mContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers(EGLSurface surface) {
        return mEgl.eglSwapBuffers(mDisplay, surface);
    }

    public void destroyEglSurface(EGLSurface surface) {
        mEgl.eglDestroySurface(mDisplay, surface);
    }

    public EGLContext getEGLContext() {
        return mContext;
    }

    public void release() {
        if (mDisplay != EGL10.EGL_NO_DISPLAY) {
            mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mDisplay, mContext);
            mEgl.eglTerminate(mDisplay);
        }
        mDisplay = EGL10.EGL_NO_DISPLAY;
        mContext = EGL10.EGL_NO_CONTEXT;
        mConfig = null;
    }
}
