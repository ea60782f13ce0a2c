package com.dallevex.mint.capture.api.video.surface;

import android.content.Context;

import com.dallevex.mint.common.gles.GlDrawer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * What an ISurface starts with: the output size, the drawers of the capture, and its context,
 * held weakly so that a running surface does not keep an activity alive.
 */
public class SurfaceConfig {

    public final Reference<Context> weakContext;
    public final int width;
    public final int height;
    public final GlDrawer drawExt;
    public final GlDrawer draw2d;

    public SurfaceConfig(Context context, int width, int height, GlDrawer drawExt, GlDrawer draw2d) {
        this.weakContext = new WeakReference<>(context);
        this.width = width;
        this.height = height;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
    }
}
