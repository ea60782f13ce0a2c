/*
 * Draws decoded raw frames, which arrive as RenderFrame buffers, onto the render context's EGL
 * surface through a native software renderer, and keeps a Choreographer frame callback running.
 * Frames enter through setRenderedPtsListener, which stores the pts listener and hands the frame
 * to renderFrame. A frame is drawn only if it is a key frame or a surface was just added, and only
 * once renderConfig.ready is set. Two inherited counters feed a five-second statistics report that
 * can raise onRenderStop once: style counts frames drawn and scaleType counts frames received.
 * Releasing EGL cancels the Choreographer callback.
 */
package com.dallevex.hyrender.vrrenderer;

import android.opengl.GLES20;
import android.view.Choreographer;

import com.dallevex.hyrender.HYRDefine;

import java.nio.ByteBuffer;

import app.render7.Logger;
import app.render7.RenderFrame;
import app.render7.RenderSurface;

public class VRRawDataRender extends VRVideoRender implements Choreographer.FrameCallback {

    public String tag2 = "VRRawDataRender";
    /**
     * Makes onRenderHook post the callback only once. It is cleared in handleReleaseEGL so that a
     * later hook starts the loop again.
     */
    public boolean frameCallbackPosted = false;

    /**
     * Wall-clock milliseconds of the last statistics report. It stays zero until the first report,
     * which keeps the first window from raising a stop.
     */
    public long lastStatTime;

    public VRRawDataRender() {
        super("VRRawDataRender", null);
        tag2 += getIdentityTag();
    }

    /**
     * getStatistics also zeroes the drawn-frame counter, so each query covers only the draws since
     * the previous one. getRenderTarget answers 1 when an EGL surface is attached and 0 otherwise.
     * Unknown keys return null.
     */
    private Object queryAttribute(String attr) {
        switch (attr) {
            case "attr_str_getStatistics":
                String stat = " tgt:" + renderContext.nativeContext + " wSurf:" + renderContext.eglSurface;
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
     * Set when a surface is added, so the next frame is drawn even if it is not a key frame.
     */
    public boolean needsRedraw = false;

    private void renderFrame(RenderFrame frame) {
        // A null frame, or a frame with no buffer, still adds to the total and runs the statistics
        // check, so a run of empty frames shows up in the report as count 0.
        if (frame == null) {
            scaleType++;
            reportStatistics();
            return;
        }

        boolean keyframe = frame.keyFrame;
        if (frame.buffer == null) {
            scaleType++;
            reportStatistics();
            return;
        }

        // The size is updated before the draw decision, so listeners learn of a new resolution
        // even from frames that are not drawn.
        updateVideoSize(frame.width, frame.height);

        // Draw only for flagged frames or when a newly added surface still needs a picture
        if ((keyframe || needsRedraw) && renderConfig.ready) {
            notifyRenderStart();
            needsRedraw = false;
            // While the surface is pending removal, the GL work is skipped, but the frame is still
            // counted as drawn and the pts listener still fires.
            if (!renderContext.pendingRemoval) {
                renderContext.eglSurface.makeCurrent();
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                if (renderContext.nativeContext != 0) {
                    DrawFrame(frame.format, frame.width, frame.height, frame.rotation, frame.stride, frame.sliceHeight, frame.cropLeft, frame.cropTop, frame.cropWidth, frame.cropHeight, frame.planeCount, keyframe, frame.buffer, renderContext.nativeContext);
                }
                renderContext.eglSurface.setPresentationTime(frame.decodeTime);
                renderContext.eglSurface.swapBuffers();
                if (renderListener != null) {
                    renderListener.onRenderingInfo(0, frame.ptsInMs, -1, -1, renderContext.rotation, renderContext.format);
                }
            }
            style++;
            if (ptsListener != null) {
                ptsListener.onVideoRenderedPtsChanged(frame.ptsInMs, frame.originPts, 0);
            }
        }
        scaleType++;
        reportStatistics();
    }


    private void updateVideoSize(int width, int height) {
        if (renderConfig.width != width || renderConfig.height != height) {
            Logger.info(tag2, "onVideoSizeChanged oW:" + renderConfig.width + " oH:" + renderConfig.height + " nW:" + width + " nH:" + height);
            renderConfig.width = width;
            renderConfig.height = height;

            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(width, height);
            }
        }
    }

    // Logs the draw counters every five seconds and reports a stop when nothing was drawn
    private void reportStatistics() {
        long cur = System.currentTimeMillis();
        if ((cur - lastStatTime) >= 5 * 1000) {
            Logger.info(tag2, "renderStatistic count:" + style +
                    " total:" + scaleType + " isRenderStop:" + restartPending +
                    " tgt:" + renderContext.nativeContext + " wSurf:" + renderContext.eglSurface);
            // A window with no draws raises onRenderStop only after a first report has set
            // lastStatTime, and only once while restartPending stays set. For example, non-key
            // frames every 100 ms give count 0 and total about 50, which triggers the stop.
            if (style == 0 && lastStatTime != 0 && !restartPending) {
                if (renderListener != null) {
                    renderListener.onRenderStop();
                }
                restartPending = true;
            }
            lastStatTime = System.currentTimeMillis();
            style = 0;
            scaleType = 0;
        }
    }

    /**
     * Only starts the loop; after that, doFrame re-posts itself.
     */
    @Override
    public void onRenderHook() {
        if (!frameCallbackPosted) {
            Choreographer.getInstance().postFrameCallback(this);
            frameCallbackPosted = true;
        }
    }

    @Override
    public int setRenderedPtsListener(RenderFrame renderFrame, HYRDefine.OnVideoRenderedPtsListener ptsListener) {
        this.ptsListener = ptsListener;
        renderFrame(renderFrame);
        return 0;
    }

    @Override
    public Object getOption(String key) {
        return queryAttribute(key);
    }


    /**
     * Forwards the vsync time and re-posts itself, so it runs every frame until handleReleaseEGL
     * removes it.
     */
    @Override
    public void doFrame(long frameTimeNanos) {
        if (doFrameListener != null) {
            doFrameListener.onDoFrameReady(frameTimeNanos);
        }
        Choreographer.getInstance().postFrameCallback(this);
        frameCallbackPosted = true;
    }

    private native void DrawFrame(int format, int width, int height, int rotation, int stride, int sliceHeight, int crop_left, int crop_top, int crop_width, int crop_height, int planeCount, boolean keyFrame, ByteBuffer buffer, long nativeContext);

    private native long CreateSoftRender(long rendererHandle);

    @Override
    public long createNativeRender() {
        return CreateSoftRender(renderConfig.nativeHandle);
    }

    @Override
    public void handleAddRenderSurface(RenderSurface renderSuface) {
        super.handleAddRenderSurface(renderSuface);
        needsRedraw = true;
        // Removing before posting leaves a single pending callback and sets the loop running even
        // before onRenderHook.
        Choreographer.getInstance().removeFrameCallback(this);
        Choreographer.getInstance().postFrameCallback(this);
    }


    @Override
    public int reset() {
        // After the base reset, queues message 11 when a handler exists, and always returns 0.
        super.reset();
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(11);
        }
        return 0;
    }

    @Override
    public void handleReleaseEGL() {
        // The callback is cancelled and the flag cleared before the base release, so the next
        // onRenderHook posts again.
        Choreographer.getInstance().removeFrameCallback(this);
        frameCallbackPosted = false;
        super.handleReleaseEGL();
    }

}
