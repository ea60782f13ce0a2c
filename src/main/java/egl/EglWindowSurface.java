package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.yy.hymedia.gles.EglCore;

/**
 * A window surface (an encoder input or a preview) on the default EGL display, made current with
 * the context of the EGL core that it was created for.
 */
public class EglWindowSurface {
    private final EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    private final EGLContext context;
    private EGLSurface eglSurface;
    private Surface surface;
    private final boolean releaseSurface;

    public EglWindowSurface(EglCore2 eglCore, Surface surface, boolean releaseSurface) {
        this(eglCore.getEglContext(), surface, releaseSurface);
    }

    public EglWindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this(eglCore.getEglContext(), surface, releaseSurface);
    }

    /** A window surface on a SurfaceTexture, which stays its owner's to release. */
    public EglWindowSurface(EglCore2 eglCore, SurfaceTexture surfaceTexture) {
        this(eglCore.getEglContext(), surfaceTexture, null, false);
    }

    private EglWindowSurface(EGLContext context, Surface surface, boolean releaseSurface) {
        this(context, surface, surface, releaseSurface);
    }

    private EglWindowSurface(EGLContext context, Object window, Surface surface, boolean releaseSurface) {
        this.context = context;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        // The window surface takes the config that the context was made with.
        int[] configId = new int[1];
        EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, configId, 0);
        int[] attribs = {EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
            throw new RuntimeException("EglWindowSurface: no EGL config for the context");
        }
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
        if (eglSurface == null || EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
            throw new RuntimeException("EglWindowSurface: eglCreateWindowSurface failed");
        }
    }

    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw new RuntimeException("EglWindowSurface: eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    public void setPresentationTime(long nsecs) {
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, nsecs);
    }

    public void release() {
        if (eglSurface != null) {
            EGL14.eglDestroySurface(display, eglSurface);
            eglSurface = null;
        }
        if (releaseSurface && surface != null) {
            surface.release();
        }
        surface = null;
    }
}
