/*
 * Draws a Bitmap as a GL texture into its viewport on the canvas. Upload is lazy: draw uploads
 * when textureId is -1, and setBitmap deletes the texture when a different bitmap arrives, so the
 * next draw uploads again. uploadBitmap reuses the texture id when the bitmap size is unchanged,
 * and refreshes texCoordBuffer through onRectChanged, which draw also needs.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import app.glbuffer.GlUtil2;
import app.gltexture.BitmapTextureUploader;
import app.glutil.GlTextureUtil;
import com.dallevex.mint.common.gles.GlDrawer;
import log.MintLogFacade;

import java.nio.FloatBuffer;

public class BitmapDraw extends DrawElement {
    public float[] texCoords = GlUtil2.textureVetex;

    public Bitmap bitmap;
    public FloatBuffer texCoordBuffer;

    public int textureId = -1;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;

    public BitmapDraw(int width, int height, Rect viewport, RectF texRect) {
        super(width, height, viewport, texRect);
    }

    @Override
    public boolean draw(GlDrawer drawerExt, GlDrawer drawer2D, float[] mtx) {
        if (textureId == -1) {
            uploadBitmap();
        }
        // textureId can still be -1 here when the bitmap is null or recycled, because uploadBitmap
        // then only releases the texture.
        if (textureId == -1 || texCoordBuffer == null) {
            MintLogFacade.logError("BitmapDraw", "draw, no texture.");
            return false;
        }

        // glViewport counts y from the bottom while the viewport Rect counts from the top, so y
        // becomes canvasHeight - bottom; with canvasHeight 1000 and a viewport from top 100 to
        // bottom 400 this gives y 600 and height 300.
        GLES20.glViewport(viewport.left, canvasHeight - viewport.bottom,
                viewport.width(), viewport.height());
        if (drawer2D == null) {
            MintLogFacade.logError("BitmapDraw", "draw, draw2d is null.");
            return false;
        }

        drawer2D.drawTextureWithCoords(textureId, texCoordBuffer, texCoords, -1);

        return true;
    }

    @Override
    public void release() {
        releaseTexture();
    }

    @Override
    public void onRectChanged() {
        // A null texRect falls back to the whole texture, 0..1 on both axes.
        if (texRect == null) {
            texRect = new RectF(0, 0, 1, 1);
        }

        texCoordBuffer = GlTextureUtil.createTexCoordBuffer(texRect.left, texRect.top, texRect.right, texRect.bottom);
    }

    public final void releaseTexture() {
        // The sizes go back to 0, so the next uploadBitmap takes the size-changed branch and asks
        // for a new texture.
        textureId = GlTextureUtil.deleteTexture(textureId);
        bitmapWidth = 0;
        bitmapHeight = 0;
    }

    public final void uploadBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // A changed size gets a fresh texture (id -1 passed). The same size re-uploads into
            // the existing id.
            if (bitmap.getWidth() != bitmapWidth || bitmap.getHeight() != bitmapHeight) {
                releaseTexture();
                textureId = BitmapTextureUploader.uploadTexture(bitmap, -1, false);
            } else {
                textureId = BitmapTextureUploader.uploadTexture(bitmap, textureId, false);
            }

            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // This rebuilds texCoordBuffer after every successful upload, so draw's null check
            // passes.
            onRectChanged();
        } else {
            releaseTexture();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != this.bitmap) {
            this.bitmap = bitmap;
            // Only the texture is dropped, and the stored sizes are kept. draw then sees -1 and
            // uploads the new bitmap.
            textureId = GlTextureUtil.deleteTexture(textureId);
        }
    }

    /**
     * Only the fields are stored here. texCoordBuffer follows the new texRect when onRectChanged
     * next runs, which uploadBitmap does.
     */
    public void setDrawArea(int canvasWidth, int canvasHeight, Rect viewport, RectF texRect) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.viewport = viewport;
        this.texRect = texRect;
    }
}
