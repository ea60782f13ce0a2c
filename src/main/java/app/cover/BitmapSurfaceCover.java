/*
 * Shows a bitmap as an OpenGL overlay by painting it onto a Surface whose SurfaceTexture feeds an
 * external texture, then drawing that texture into a viewport. updateData sizes the texture to the
 * bitmap, rebuilding it when dimensions change, and paints the bitmap with a software canvas.
 * Posting that canvas fires onFrameAvailable, which latches the frame into textureId. draw maps
 * viewRect, held as fractions of the content size, onto glViewport and renders the texture with
 * the external drawer. release tears down surface, SurfaceTexture and texture, then the drawer.
 */
package app.cover;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.dallevex.anchor.gles.DecoderMessage;

import gltexture.TextureDeleter;
import gltexture.TextureGenerator;

import kj.PropCover;
import kj.PropData;

import matrix.MatrixConstants;
import render.log.RenderLogger;

public class BitmapSurfaceCover extends PropCover implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * surfaceTexture, surface and textureId are created together in createTexture and torn down
     * together in destroyTexture.
     */
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * -1 is the starting value and means no texture; draw returns early while it holds it.
     */
    public int textureId = -1;

    /**
     * Size of the current surface buffer; destroyTexture resets both to 0, so the next usable
     * bitmap always differs and forces a new texture.
     */
    public int width = 0;
    public int height = 0;

    /**
     * Placement as fractions of the content size, taken from the latest cover data's rect.
     */
    public RectF viewRect = new RectF();
    private void createTexture(int width, int height) {
        // Guards against a second SurfaceTexture; updateData calls destroyTexture first, which
        // clears surface, so creation proceeds.
        if (surface == null) {
            RenderLogger.infoFormat("BitmapSurfaceCover", "createTexture, width=%d, height=%d", width, height);
            textureId = TextureGenerator.generateTexture();
            surfaceTexture = new SurfaceTexture(textureId);
            // The buffer matches the bitmap size, so a bitmap drawn at 0,0 fills it exactly.
            surfaceTexture.setDefaultBufferSize(width, height);
            surfaceTexture.setOnFrameAvailableListener(this);
            surface = new Surface(surfaceTexture);
        }
    }

    private void destroyTexture() {
        RenderLogger.info("BitmapSurfaceCover", "destroyTexture");
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.detachFromGLContext();
            surfaceTexture.release();
            surfaceTexture = null;
        }
        textureId = TextureDeleter.deleteTexture(textureId);
        width = 0;
        height = 0;
    }

    private boolean hasNoTexture(){
        return textureId == -1;
    }


    @Override
    public void draw(DecoderMessage inputGlMessage, DecoderMessage outputGlMessage, int contentWidth, int contentHeight) {

        if (hasNoTexture()){
            return;
        }

        // Example: content 1000x800 with viewRect (0.1, 0.25, 0.5, 0.75) gives x=100, y=200,
        // width=400, height=400; each edge is truncated to int before subtracting.
        int x = (int) (contentWidth * viewRect.left);
        int y = (int) (contentHeight * viewRect.top);
        int width = (int) (contentWidth * viewRect.right) - x;
        int height = (int) (contentHeight * viewRect.bottom) - y;
        GLES20.glViewport(x, y, width, height);
        getExtDrawer().drawTexture(textureId, MatrixConstants.DEFAULT_MATRIX, -1);
    }

    @Override
    public boolean shouldRender() {
        return true;
    }

    @Override
    public void release() {
        destroyTexture();
        releaseDrawer();
    }

    @Override
    public void updateData(PropData coverData) {
        if (!(coverData instanceof BitmapCoverData)) {
            RenderLogger.error("BitmapSurfaceCover", "updateData, coverData is not a BitmapCoverData.");
            return;
        }
        viewRect = coverData.rect;
        long drawStartTime = SystemClock.uptimeMillis();
        Bitmap bitmap = ((BitmapCoverData)coverData).bitmap;
        viewRect = coverData.rect;
        // A missing or recycled bitmap releases the surface and texture and resets the stored size
        // to 0.
        if (bitmap == null || bitmap.isRecycled()) {
            destroyTexture();
        }else {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // Any size change needs a new buffer; going from 200x100 to 300x100 destroys the old
            // texture and builds a 300x100 one.
            if (bmpWidth != width || bmpHeight != height) {
                destroyTexture();
                createTexture(bmpWidth, bmpHeight);
            }
            width = bmpWidth;
            height = bmpHeight;
            // Posting the painted canvas triggers onFrameAvailable, which moves the pixels into
            // the texture.
            drawBitmap(bitmap);
        }

        long drawEndTime = SystemClock.uptimeMillis();
        RenderLogger.debug("BitmapSurfaceCover", "updateData, draw time=" + (drawEndTime - drawStartTime));
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Log.d("BitmapSurfaceCover", "onFrameAvailable");
        // updateTexImage needs the GL context owning textureId to be current on the calling
        // thread; the null check covers a callback arriving after destroyTexture.
        if (this.surfaceTexture != null) {
            this.surfaceTexture.updateTexImage();
        }
    }

    public void clearCanvas(){
        // The clear is posted to handler and runs later on its thread; with no handler nothing is
        // cleared.
        if(handler!=null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (surface != null) {
                        Canvas canvas = surface.lockCanvas(null);
                        // CLEAR mode writes transparent pixels instead of blending, wiping the
                        // previous bitmap.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        try {
                            surface.unlockCanvasAndPost(canvas);
                        } catch (IllegalArgumentException e) {
                            RenderLogger.error("BitmapSurfaceCover", "unlockCanvasAndPost failed: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Paints synchronously on the caller's thread and does nothing until createTexture has made a
     * surface.
     */
    public final void drawBitmap(Bitmap bitmap) {
        if (surface != null) {
            // A null dirty rect locks the whole surface.
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            try {
                surface.unlockCanvasAndPost(canvas);
            } catch (IllegalArgumentException e) {
                RenderLogger.error("BitmapSurfaceCover", "unlockCanvasAndPost failed: " + e.getMessage());
            }
        }
    }
}
