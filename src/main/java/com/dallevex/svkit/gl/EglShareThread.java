/*
 * Creates an offscreen EGL context that shares objects with the editor's EGL context, binds it to
 * a small pbuffer on the calling thread, and then records that context and its config through the
 * EGL14 API in volatile fields. start10 stores the editor context, starts a dedicated handler
 * thread and posts a first AudioFramePool task to it. post chooses where work runs: inline when
 * there is no editor context, on the editor's GL handler when useRenderThread is set, and
 * otherwise on the dedicated thread. start10 must run before post or release for work to leave the
 * caller's thread.
 */
package com.dallevex.svkit.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.cache.GlThreadHelper;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglShareThread {

    public static final String TAG = "g";

    /**
     * The EGL14 view of the context created by createShareContext and the config it was made with;
     * both are written only at the end of a successful run, and volatile lets other threads read
     * them afterwards.
     */
    public volatile EGLConfig sharedConfig;
    public volatile android.opengl.EGLContext sharedContext;

    /**
     * EGL10 handle of the same context that sharedContext later refers to through EGL14.
     */
    public EGLContext eglContext;
    //工作异步线程
    public HandlerThread handlerThread;
    public Handler handler;
    public EGL10 egl;
    public EGLSurface pbufferSurface;
    public EGLDisplay display;

    public PlayerContext2 editContext;

    /**
     * False by default; when true, post sends work to the editor's GL handler instead of
     * handlerThread.
     */
    public boolean useRenderThread = false;

    /**
     * Returns createShareContext's code unchanged: 0 on success, otherwise one of the ERR_ values.
     */
    public static int initShareContext(EglShareThread share) {
        int ret = share.createShareContext();
        return ret;
    }

    public static int ERR_NO_CURRENT_CONTEXT = 1;
    public static int ERR_NO_CURRENT_DISPLAY = 2;
    public static int ERR_GET_CONFIGS = 3;
    public static int ERR_GET_DISPLAY = 4;
    public static int ERR_INITIALIZE = 5;
    public static int ERR_CREATE_CONTEXT = 6;
    public static int ERR_CREATE_SURFACE = 7;
    public static int ERR_MAKE_CURRENT = 8;

    /**
     * Runs each EGL step in order and stops at the first failure, returning that step's ERR_ code,
     * or 0 once the config lookup succeeds. The context becomes current on whichever thread calls
     * this, so later GL work for it must run on that same thread.
     */
    public final int createShareContext() {
        /* Create an EGL context for us.
         */
        egl = (EGL10) EGLContext.getEGL();
        ALog.i("caroliu", "createShareGLContext");
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (display == EGL10.EGL_NO_DISPLAY) {
            logError(TAG, "eglGetDisplay failed");
            return ERR_GET_DISPLAY;
        }
        int[] version = new int[2];
        // eglInitialize fills version with the major and minor EGL version; on failure display is
        // cleared before returning.
        if (!egl.eglInitialize(display, version)) {
            display = null;
            logError(TAG, "eglInitialize failed");
            return ERR_INITIALIZE;
        }
        // Key/value pairs ending in EGL_NONE: 8 bits per RGBA channel, pbuffer-capable, usable for
        // OpenGL ES 2.
        int[] configSpec = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };
        javax.microedition.khronos.egl.EGLConfig[] config = new javax.microedition.khronos.egl.EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one matching config; if the call itself fails, this throws instead of
        // returning an error code.
        if (!egl.eglChooseConfig(display, configSpec, config, 1, numConfigs)) {
            throw new RuntimeException("unable to find RGB888+pbuffer EGL config");
        }
        int[] attrib_list = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        // The third argument makes the new context share textures and buffers with the editor's
        // context; editContext must already be set by start10, or this dereferences null.
        eglContext = egl.eglCreateContext(display, config[0], editContext.getEglContext(), attrib_list);
        if (eglContext == EGL10.EGL_NO_CONTEXT) {
            logError(TAG, "eglCreateContext failed");
            return ERR_CREATE_CONTEXT;
        }
        // A 64x64 pbuffer exists only so the context can be made current without a window surface.
        int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        pbufferSurface = egl.eglCreatePbufferSurface(display, config[0], surfaceAttribs);
        if (pbufferSurface == EGL10.EGL_NO_SURFACE) {
            logError(TAG, "eglCreatePbufferSurface failed");
            return ERR_CREATE_SURFACE;
        }
        // Binds the context to the calling thread; the EGL14 queries below read this thread's
        // current state, so they depend on this succeeding first.
        if (!egl.eglMakeCurrent(display, pbufferSurface, pbufferSurface, eglContext)) {
            logError(TAG, "eglMakeCurrent failed");
            return ERR_MAKE_CURRENT;
        }

        // Reads the just-bound context back through EGL14 so it is also available as an
        // android.opengl.EGLContext.
        sharedContext = EGL14.eglGetCurrentContext();
        if (sharedContext == EGL14.EGL_NO_CONTEXT) {
            logError(TAG, "eglGetCurrentContext failed");
            return ERR_NO_CURRENT_CONTEXT;
        }

        android.opengl.EGLDisplay sharedEglDisplay = EGL14.eglGetCurrentDisplay();
        if (sharedEglDisplay == EGL14.EGL_NO_DISPLAY) {
            logError(TAG, "sharedEglDisplay failed");
            return ERR_NO_CURRENT_DISPLAY;
        }

        // Recovers the EGLConfig object: query the context's EGL_CONFIG_ID, then choose configs by
        // that id alone, which yields the config the context was created with.
        int[] sharedConfigArr = new int[1];
        EGLConfig[] sharedConfigs = new EGLConfig[1];
        int[] sharedConfigId = new int[1];
        if (!EGL14.eglQueryContext(sharedEglDisplay, sharedContext, EGL14.EGL_CONFIG_ID, sharedConfigId, 0)
                || !EGL14.eglChooseConfig(sharedEglDisplay,
                        new int[]{EGL14.EGL_CONFIG_ID, sharedConfigId[0], EGL14.EGL_NONE}, 0,
                        sharedConfigs, 0, 1, sharedConfigArr, 0)) {
            logError(TAG, "eglGetConfigs failed");
            return ERR_GET_CONFIGS;
        }

        // Volatile so other threads see these values once written. sharedConfig is the config
        // the context was created with.
        sharedConfig = sharedConfigs[0];
        return 0;
    }

    /**
     * Goes through post, so with no editor context the release task runs synchronously on the
     * caller.
     */
    public void release() {
        post(new ShareReleaseTask(this));
    }

    /**
     * editContext is set before anything is posted so that post queues work instead of running it
     * inline.
     */
    public int start10(PlayerContext2 editContext) {
        this.editContext = editContext;
        // Logs the renderer of whatever GL context is current on the calling thread.
        ALog.i("canyao", GLES20.glGetString(GLES20.GL_RENDERER));
        handlerThread = new ShadowHandlerThread("ShareGLThread", "\u200bcom.huya.svkit.e.g");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until its looper is ready.
        ShadowThread.setThreadName(handlerThread, "\u200bcom.huya.svkit.e.g").start();
        handler = new Handler(handlerThread.getLooper());
        post(new AudioFramePool(this));
        return 0;
    }

    /**
     * If no editor context is set, the runnable runs immediately on the caller. If the dedicated
     * handler is null, the runnable is dropped without running.
     */
    public void post(Runnable runnable) {
        if (editContext != null) {
            if (useRenderThread) {
                GlThreadHelper.post((Handler) editContext.getGlHandler(), runnable);
            } else {
                if (handler != null) {
                    handler.post(runnable);
                }
            }
        } else {
            runnable.run();
        }
    }

    /**
     * eglGetError reports the error of the last EGL call made on the calling thread.
     */
    public static void logError(String tag, String message) {
        ALog.e(tag, message + ", err=" + EGL14.eglGetError());
    }

    /**
     * Static setter that also returns the value it stored.
     */
    public static HandlerThread setHandlerThread(EglShareThread instance, HandlerThread handlerThread) {
        instance.handlerThread = handlerThread;
        return handlerThread;
    }

    public static Handler setHandler(EglShareThread instance, Handler handler) {
        instance.handler = handler;
        return handler;
    }

    public static EGL10 getEgl(EglShareThread instance) {
        return instance.egl;
    }

    public static Handler getHandler(EglShareThread instance) {
        return instance.handler;
    }

    public static HandlerThread getHandlerThread(EglShareThread instance) {
        return instance.handlerThread;
    }

    public static String getTag() {
        return TAG;
    }

}
