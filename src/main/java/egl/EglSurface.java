package egl;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * The EGL window surface of one render output (a view's Surface or SurfaceTexture), made current,
 * timed and swapped by the render thread that owns the EGL core.
 */
public class EglSurface extends EglWindowSurface {

    public EglSurface(EglCore2 eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore, surface, releaseSurface);
    }

    public EglSurface(EglCore2 eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore, surfaceTexture);
    }
}
