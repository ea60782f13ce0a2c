package render.mosaic;

import app.render7.RenderSurface;

import egl.EglSurface;

/**
 * The output a render draws to: the view's surface description, the EGL surface made on it, and
 * whether the surface is being removed (then nothing is drawn to it any more). rotation and format
 * are the values reported with each rendered frame.
 */
public class FrameInfo {
    public RenderSurface frameData;
    public EglSurface eglSurface;
    public boolean pendingRemoval;
    public int rotation;
    public int format;
}
