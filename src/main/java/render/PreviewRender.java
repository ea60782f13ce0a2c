package render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import app.detect.DetectFrame;
import app.draw.DrawData;
import com.dallevex.mint.common.gles.GlDrawer;
import egl.EglCore2;
import egl.EglWindowSurface;

/**
 * Draws the video handler's frames onto the preview surface, on the handler's GL thread: each
 * frame is drawn into a window surface of the shared EGL context, over the background colour,
 * scaled by the zoom ratio, then swapped to the screen. release gives the window surface back.
 */
public abstract class PreviewRender {
    public final EglCore2 eglCore;
    public EglWindowSurface windowSurface;
    public PreviewRenderParams params;
    public int previewWidth;
    public int previewHeight;

    public PreviewRender(EglCore2 eglCore, Surface surface) {
        this.eglCore = eglCore;
        if (eglCore != null && surface != null) {
            windowSurface = new EglWindowSurface(eglCore, surface, false);
        }
    }

    public void setParams(PreviewRenderParams params) {
        this.params = params;
        if (params != null && params.width > 0 && params.height > 0) {
            setPreviewSize(params.width, params.height);
        }
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public DrawData getDrawData() {
        return params != null ? params.drawData : null;
    }

    public void setDrawData(DrawData drawData) {
        if (params != null) {
            params.drawData = drawData;
        }
    }

    public void setZoomRatio(float zoomRatio) {
        if (params != null) {
            params.zoomRatio = zoomRatio;
        }
    }

    public void setBackground(int color, Bitmap bitmap) {
        if (params != null) {
            params.backgroundColor = color;
            params.backgroundBitmap = bitmap;
        }
    }

    public int getWidth() {
        return previewWidth;
    }

    public int getHeight() {
        return previewHeight;
    }

    /** Draws one frame to the preview surface; false when there is nothing to draw on. */
    public boolean drawFrame(DetectFrame frame) {
        if (windowSurface == null || frame == null || params == null) {
            return false;
        }
        windowSurface.makeCurrent();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        int color = params.backgroundColor;
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, previewWidth, previewHeight);
        onDraw(frame);
        return windowSurface.swapBuffers();
    }

    /** Draws the frame into the current viewport. */
    protected void onDraw(DetectFrame frame) {
        GlDrawer drawer = frame.textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? params.drawExt : params.draw2d;
        if (drawer == null) {
            return;
        }
        float zoom = params.zoomRatio > 0f ? params.zoomRatio : 1f;
        if (zoom == 1f) {
            drawer.drawFrame(frame.textureId, frame.transformMatrix, -1);
        } else {
            float[] mvp = new float[16];
            Matrix.setIdentityM(mvp, 0);
            Matrix.scaleM(mvp, 0, zoom, zoom, 1f);
            drawer.drawFrameWithMvp(frame.textureId, mvp, frame.transformMatrix, -1);
        }
    }

    public void release() {
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
    }
}
