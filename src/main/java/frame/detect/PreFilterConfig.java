/*
 * Bundles the rendering settings a pre-filter stage needs, from encode size and EGL context to the
 * drawers and the beauty and image options. The context is held through a WeakReference, so this
 * config does not keep it alive, and contextRef.get() may return null later.
 */
package frame.detect;

import android.content.Context;
import android.opengl.EGLContext;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig;

import app.pelrevo.ImageCollector;

import java.lang.ref.WeakReference;

public class PreFilterConfig {
    public WeakReference<Context> contextRef;
    public int encodeWidth;
    public int encodeHeight;
    public EGLContext eglContext;
    public GlDrawer drawExt;
    public GlDrawer draw2d;
    public boolean mirror;
    public BeautyFilterConfig beautyConfig;
    public ImageCollector filterOptions;

    @Override
    public String toString() {
        // Only the size, the drawers and the mirror flag are printed; the context, EGL context,
        // beauty config and image options are left out.
        return "PreFilterConfig{" +
                ", encodeWidth=" + encodeWidth +
                ", encodeHeight=" + encodeHeight +
                ", drawExt=" + drawExt +
                ", draw2d=" + draw2d +
                ", isMirror=" + mirror +
                '}';
    }

    /**
     * Leaves mirror false and filterOptions null, and takes its arguments in a different order
     * from the other constructor.
     */
    public PreFilterConfig(Context context, EGLContext eglContext, int encodeWidth, int encodeHeight, BeautyFilterConfig beautyConfig, GlDrawer drawExt, GlDrawer draw2d) {
        this.contextRef = new WeakReference<>(context);
        this.eglContext = eglContext;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
        this.beautyConfig = beautyConfig;
    }

    public PreFilterConfig(Context context, EGLContext eglContext, int encodeWidth, int encodeHeight, GlDrawer drawExt, GlDrawer draw2d,
                           boolean mirror, BeautyFilterConfig beautyConfig, ImageCollector filterOptions) {
        this.contextRef = new WeakReference<>(context);
        this.eglContext = eglContext;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
        this.mirror = mirror;
        this.beautyConfig = beautyConfig;
        this.filterOptions = filterOptions;
    }
}
