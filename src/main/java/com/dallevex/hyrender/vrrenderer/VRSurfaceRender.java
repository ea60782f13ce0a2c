/*
 * Shows frames that a producer writes into a SurfaceTexture by drawing them through a native
 * renderer onto the render context's EGL surface. createNativeRender builds the native renderer
 * and makes a 1x1 offscreen EGL surface current. It then wraps the native texture id in a
 * SurfaceTexture and hands a Surface for it to the offscreen listener. Each frame-available
 * callback runs updateFrame, which latches the image and, once renderConfig.ready is set, calls
 * drawTarget. drawTarget reports the pts in milliseconds along with the original pts looked up in
 * ptsTracker. handleReleaseEGL frees the Surface, the SurfaceTexture and the tracker before the
 * base release.
 */
package com.dallevex.hyrender.vrrenderer;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.dallevex.hyrender.HYRDefine;

import app.render7.Logger;
import app.render7.RenderSurface;

import render.mosaic.LruLongCache;

import trace.TraceLog;

public class VRSurfaceRender extends VRVideoRender {

    public EGLSurface eglSurface;
    public String tag3 = "VRSurfaceRender";
    /**
     * Set when updateTexImage throws; from then on updateFrame ignores frames until
     * createNativeRender clears it.
     */
    public boolean errored = false;
    public SurfaceTexture surfaceTexture = null;
    public Surface surface = null;
    /**
     * When true, adding a surface immediately redraws the current texture onto it. It is cleared
     * after every surface add and in createNativeRender.
     */
    public boolean drawPending = false;

    public VRSurfaceRender(HYRDefine.OnOffscreenSurfaceListener offscreenSurfaceListener) {
        super("VRSurfaceRender", offscreenSurfaceListener);
        ptsTracker = new LruLongCache(60);
        tag3 += getIdentityTag();
    }

    /**
     * checkRenderStop answers 1 only the first time it sees zero draws, and it sets restartPending
     * so that repeats answer 0. For example, with no frames since the last getStatistics, the
     * first call returns 1 and the second returns 0.
     */
    private Object queryAttribute(String attr) {
        switch (attr) {
            case "attr_uint32_checkRenderStop":
                if (style == 0 && !restartPending) {
                    restartPending = true;
                    return 1;
                }
                return 0;
            case "attr_str_getStatistics":
                String stat = " draw:" + style + " tgt:" + renderContext.eglSurface + " isRender:" + renderConfig.ready;
                style = 0;
                return stat;
            case "attr_uint32_getRenderTarget":
                return renderContext.eglSurface != null ? 1 : 0;
            default:
                break;
        }
        return null;
    }

    /**
     * Needs surfaceTexture from createNativeRender. The presentation time gets the raw nanosecond
     * timestamp, while the listeners get milliseconds.
     */
    public final void drawTarget(RenderContext target) {
        if (target == null) {
            Logger.info(tag3, "drawRenderTarget target==null");
            return;
        }
        target.eglSurface.makeCurrent();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (target.nativeContext != 0) {
            DrawFrame(renderConfig.width, renderConfig.height, target.nativeContext);
        }

        target.eglSurface.setPresentationTime(surfaceTexture.getTimestamp());
        target.eglSurface.swapBuffers();

        // SurfaceTexture timestamps are in nanoseconds
        long ptsInMS = surfaceTexture.getTimestamp() / 1000000;
        if (renderListener != null) {
            renderListener.onRenderingInfo(0, ptsInMS, -1, -1, renderContext.rotation, renderContext.format);
        }
        if (ptsListener != null) {
            // The millisecond value is the lookup key: a timestamp of 2,500,000,000 ns looks up
            // 2500.
            long originPts = ptsTracker.remove(ptsInMS);
            ptsListener.onVideoRenderedPtsChanged(ptsInMS, originPts, 0);
        }
    }

    /**
     * updateTexImage runs even before the renderer is ready, so the texture keeps consuming
     * frames. Any Throwable turns off all later updates, and the draw counter rises even while the
     * target is pending removal.
     */
    public final void updateFrame() {
        if (errored) {
            return;
        }
        try {
            surfaceTexture.updateTexImage();
            if (renderConfig.ready) {
                notifyRenderStart();
                if (!renderContext.pendingRemoval) {
                    drawTarget(renderContext);
                }
                style++;
            }
        } catch (Throwable e) {
            errored = true;
            Logger.error(tag3, "handleFrameAvailable updateTexImage exception:" + Logger.getStackTraceString(e));
        }
        TraceLog.mark("handleFrameAvailable updateTexImage");
    }

    @Override
    public Object getOption(String attr) {
        return queryAttribute(attr);
    }

    private native long CreateOMXRender(long rendererHandle);

    private native void DrawFrame(int width, int height, long TexId);

    private native int GetTexId(long nativeContext);

    @Override
    public long createNativeRender() {
        long omxHandle = CreateOMXRender(renderConfig.nativeHandle);
        errored = false;
        // The offscreen surface must be current before the SurfaceTexture is built, because a
        // SurfaceTexture attaches to the GL context current at creation.
        eglSurface = glHelper.createOffscreenSurface(1, 1);
        glHelper.makeCurrent(eglSurface);
        surfaceTexture = new SurfaceTexture(GetTexId(omxHandle));
        surface = new Surface(surfaceTexture);
        drawPending = false;
        // The listener is set before the Surface is handed out, so no frame arrives unobserved.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                onFrameAvailable2(VRSurfaceRender.this);
            }
        });
        if (offscreenListener != null) {
            offscreenListener.onOffscreenSurfaceCreated(surface);
        }
        return omxHandle;
    }

    /**
     * Static bridge that lets the anonymous listener reach updateFrame.
     */
    public static void onFrameAvailable2(VRSurfaceRender self) {
        self.updateFrame();
    }

    @Override
    public void handleAddRenderSurface(RenderSurface renderSuface) {
        super.handleAddRenderSurface(renderSuface);
        if (drawPending) {
            drawTarget(renderContext);
        }
        drawPending = false;
    }

    @Override
    public void handleReleaseEGL() {
        // The producer Surface is released before its SurfaceTexture, and both are released before
        // the base release tears down EGL.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (ptsTracker != null) {
            ptsTracker.clear();
            ptsTracker = null;
        }
        super.handleReleaseEGL();
    }
}
