/*
 * Keeps the latest YUV420 frame in a direct buffer and draws it as three single-channel GL
 * textures. updateFrame copies the planes and their geometry under a shared lock, and
 * uploadTextures later turns them into textures under the same lock. A change in size or stride
 * marks the textures for fresh allocation and recomputes the texture rectangle. draw then renders
 * the textures through a lazily built YUV shader program, either once with texCoords or once per
 * rectangle through rectHolder. It refuses to draw until all three textures exist.
 */
package app.draw;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import gldraw.GlDrawUtil;
import log.MintLogFacade;
import matrix.GlUtil2;
import texture.BitmapTextureUploader;

/**
 * Draws a YUV420 frame from three luminance textures (Y, U and V planes).
 */
public class YuvDrawer extends DrawElement {
    public static String TAG = "YUV420Draw";
    public GlDrawer renderer;
    public int yTextureId = -1;
    public int uTextureId = -1;
    public int vTextureId = -1;
    public ByteBuffer frameBuffer = null;
    public final Object lock = new Object();
    /**
     * Set by updateFrame when frame size or any stride differs from the previous frame; read by
     * uploadTextures and uploadPlane to choose between reallocating and updating in place.
     */
    public boolean sizeChanged = false;
    public int width = 0;
    public int height = 0;
    public int yStride = 0;
    public int uStride = 0;
    public int vStride = 0;
    public int yOffset = 0;
    public int uOffset = 0;
    public int vOffset = 0;
    public IxleVikDrawHelper rectHolder;
    public FloatBuffer texCoords;
    /**
     * Used by draw for the single-rectangle path, in place of the matrix passed to draw.
     */
    public float[] texMatrix = GlUtil2.IDENTITY_MATRIX;

    public YuvDrawer() {
        this(0,0,0,null,null);
    }

    public YuvDrawer(DrawElement source) {
        super(source);
    }

    public YuvDrawer(long delays, int srcWidth, int srcHeight, Rect viewRect, RectF texRect){
        super(delays, srcWidth, srcHeight, viewRect, texRect);
    }

    @Override
    public void copyFrom(DrawElement other) {
        super.copyFrom(other);
        // Only another YuvDrawer carries rectangles to copy; other elements copy just the base
        // state.
        if (other instanceof YuvDrawer) {
            setRects(((YuvDrawer)other).getRects());
        }
    }

    @Override
    public boolean draw(GlDrawer src, GlDrawer dst, float[] texMatrix) {
        // A -1 id means no texture yet, e.g. before the first uploadTextures or after
        // deleteTextures.
        if (width ==0 || height == 0 || hasMissingTexture()) {
            MintLogFacade.warn(TAG, "draw: data is not ready");
            return false;
        }
        if (!isDataValid()) {
            MintLogFacade.warn(TAG, "draw: is not validData");
            return false;
        }

        if (hasMultipleRects()) {
            rectHolder.drawAt(getRenderer(), GlDrawUtil.DRAW_MATRIX, yTextureId, uTextureId, vTextureId);
        } else {
            getRenderer().drawYuv(yTextureId, uTextureId, vTextureId, this.texMatrix, texCoords);
        }

        return true;
    }

    public boolean isDataValid() {
        return true;
    }

    @Override
    public void release() {
        deleteTextures();
        if (renderer != null) {
            renderer.release(true);
            renderer = null;
        }
    }

    @Override
    public void onRectChanged() {
        // Textures are allocated yStride texels wide, so padding beyond width would show unless
        // the right edge is pulled in.
        boolean needScale = !(yStride == width);
        RectF rect;
        if (texRect == null) {
            rect = new RectF(0, 0, 1.0f, 1.0f);
        } else {
            rect = new RectF(texRect);
        }

        // crop the row padding when the Y stride is wider than the frame
        if(needScale) {
            // Example: width 720, yStride 768, right 1.0 becomes 1.0*720/768 = 0.9375.
            rect.right = rect.right * width / yStride;
        }
        if (hasMultipleRects()) {
            // The helper gets the full stride width and the cropped rectangle and builds its own
            // coordinates.
            rectHolder.updateSize(yStride, height, viewport, rect);
        } else {
            texCoords = GlDrawUtil.createTexCoordBuffer(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    public List<Rect> getRects() {
        return rectHolder == null ? null : rectHolder.getRects();
    }

    public GlDrawer getRenderer() {
        if(renderer == null) {
            // Built on first use, so the first draw must run on a thread with a current GL
            // context.
            Texture2dProgram program = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV);
            renderer = new GlDrawer(program);
        }
        return renderer;
    }

    public boolean hasMissingTexture() {
        return yTextureId == -1 || uTextureId == -1 || vTextureId == -1;
    }

    public void uploadTextures() {
        synchronized (lock) {
            if (frameBuffer == null) {
                return;
            }
            // Old textures have the wrong dimensions; deleting them resets the ids to -1 so the
            // blocks below recreate them.
            if (sizeChanged) {
                deleteTextures();
            }

            if (yTextureId == -1) {
                yTextureId = BitmapTextureUploader.createTexture(yStride, height);
            }

            if (uTextureId == -1) {
                // Chroma planes have half the rows of luma: a 720-row frame gives 360-row U and V
                // textures.
                uTextureId = BitmapTextureUploader.createTexture(uStride, height / 2);
            }

            if (vTextureId == -1) {
                vTextureId = BitmapTextureUploader.createTexture(vStride, height / 2);
            }

            // Each plane is read from its offset within the shared buffer; the position set here
            // is where GL starts reading.
            uploadPlane(yStride, height, frameBuffer.position(yOffset), yTextureId);
            uploadPlane(uStride, height / 2, frameBuffer.position(uOffset), uTextureId);
            uploadPlane(vStride, height / 2, frameBuffer.position(vOffset), vTextureId);
        }
    }

    public final void deleteTextures() {
        int[] textures = new int[1];
        if(yTextureId!=-1){
            textures[0] = yTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            yTextureId = -1;
        }
        if(uTextureId!=-1){
            textures[0] = uTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            uTextureId = -1;
        }
        if(vTextureId!=-1){
            textures[0] = vTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            vTextureId = -1;
        }
    }

    public void setRects(List<Rect> rects) {
        if (rectHolder == null) {
            rectHolder = new IxleVikDrawHelper();
        }
        rectHolder.updateRects(rects, viewport);
    }

    /**
     * Frames with fewer than three planes are dropped, leaving the previous frame in place.
     */
    public void updateFrame(int width, int height,int planeCount, int[] strides, int[] offsets, byte[] buffer) {
        if (planeCount < 3) {
            return;
        }
        // Held so uploadTextures never reads the buffer or geometry halfway through an update.
        synchronized (lock) {
            // Width, height and the plane strides set this flag, and it stays set until the next frame, so every
            // upload in between allocates the textures afresh.
            this.sizeChanged = (this.width != width) || (this.height != height)
                    || (this.yStride != strides[0]) || (this.uStride != strides[1]) || (this.vStride != strides[2]);
            this.height = height;
            this.width = width;
            this.yStride = strides[0];
            this.uStride = strides[1];
            this.vStride = strides[2];
            this.yOffset = offsets[0];
            this.uOffset = offsets[1];
            this.vOffset = offsets[2];
            if (sizeChanged) {
                MintLogFacade.info(TAG, "width=" + this.width + ",yStrides=" + this.yStride);
                // Recomputes texCoords or the helper's sizes for the new width and stride.
                onRectChanged();
            }
            // The direct buffer is reused while the byte count stays the same and reallocated in
            // native order otherwise.
            if (frameBuffer == null || frameBuffer.capacity() != buffer.length) {
                this.frameBuffer = ByteBuffer.allocateDirect(buffer.length);
                this.frameBuffer.order(ByteOrder.nativeOrder());
            }
            this.frameBuffer.position(0);
            this.frameBuffer.put(buffer, 0, buffer.length);
        }
    }

    public final void uploadPlane(int width, int height, Buffer plane, int tex) {
        // After a size change the texture has no storage of this size yet, so glTexImage2D
        // allocates and fills it; otherwise glTexSubImage2D overwrites the existing storage.
        if (sizeChanged) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public boolean hasMultipleRects() {
        // A single rectangle is drawn through texCoords, not the helper.
        return rectHolder != null && rectHolder.getRects().size() > 1;
    }
}
