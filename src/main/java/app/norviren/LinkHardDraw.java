/*
 * Draws a GL texture, identified by textureId, into this element's viewport on the canvas, and
 * draws a bitmap in its place while no texture is set. setData takes a DrawParams and stores its
 * texture id; when any of the four sizes changes, it calls onRectChanged to rebuild the texture
 * coordinates. setRects hands a list of put rects to an IxleVikDrawHelper. With more than one
 * rect, both drawing and size updates go through that helper instead of the single vertexBuffer. A
 * textureId of -1 marks the element as empty.
 */
package app.norviren;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.List;

import app.draw.BitmapDraw;
import app.draw.DrawElement;
import app.draw.IxleVikDrawHelper;
import app.gl.GlUtil2;
import com.dallevex.mint.common.gles.GlDrawer;
import log.MintLogFacade;

public class LinkHardDraw extends DrawElement {
    /**
     * -1 means no texture; isTextureEmpty tests for this value and release sets it back.
     */
    public int textureId = -1;
    public FloatBuffer vertexBuffer;
    public float[] texCoords = app.glbuffer.GlUtil2.textureVetex;
    public BitmapDraw bitmapTexture;

    /**
     * Source sizes come from DrawParams x and y, and display sizes from its width and height. All
     * four start at 0, which onRectChanged treats as no size change.
     */
    public int sourceWidth = 0;
    public int sourceHeight = 0;
    public int displayWidth = 0;
    public int displayHeight = 0;

    public IxleVikDrawHelper rectLayout;

    public LinkHardDraw(long time, int canvasWidth, int canvasHeight, Rect putRect, RectF texRect) {
        super(time, canvasWidth, canvasHeight, putRect, texRect);
    }

    @Override
    public void copyFrom(DrawElement another) {
        super.copyFrom(another);
        if (another instanceof LinkHardDraw) {
            setRects(((LinkHardDraw) another).getRects());
        }
    }

    @Override
    public boolean draw(GlDrawer defaultDrawer, GlDrawer externalOesDrawer, float[] mvpMatrix) {
        // Returns false when nothing can be drawn: no viewport, no texture and no bitmap, or
        // invalid data. A set bitmap is drawn only while the texture is empty.
        if (viewport == null) {
            Log.e("LinkHardDraw", "draw, mPutRect == null");
            return false;
        }

        if (isTextureEmpty() && bitmapTexture != null) {
            bitmapTexture.draw(defaultDrawer, externalOesDrawer, mvpMatrix);
            return true;
        }

        if (isTextureEmpty()) {
            return false;
        }

        if (!isDataValid()) {
            Log.i("LinkHardDraw", "draw: is not validData");
            return false;
        }

        //glViewport 中的 y 坐标是从下往上的
        GLES20.glViewport(viewport.left, canvasHeight - viewport.bottom, viewport.width(), viewport.height());
        // With more than one rect, the helper draws every region with the identity matrix;
        // otherwise the single vertexBuffer built by onRectChanged is used.
        if (hasMultipleRects()) {
            rectLayout.draw(defaultDrawer, GlUtil2.IDENTITY_MATRIX, textureId);
        } else {
            defaultDrawer.drawClippedTexture(textureId, vertexBuffer);
        }
        return true;

    }

    @Override
    public void release() {
        textureId = -1;
        releaseBitmapTexture();
    }

    @Override
    public void onRectChanged() {
        // Example: a 1280x720 source shown as 640x720 with no texRect gives texture coordinates
        // from 0,0 to 0.5,1, so only the left half of the texture is sampled.
        boolean sizeChanged = sourceWidth != displayWidth || sourceHeight != displayHeight;
        RectF textureCoord;
        // A null texRect means the whole texture; a given one is copied so the scaling below
        // leaves texRect itself unchanged.
        if (null == texRect) {
            textureCoord = new RectF(0, 0, 1, 1);
        } else {
            textureCoord = new RectF(texRect);
        }

        if (sizeChanged) {
            // Scale the texture rect to the displayed part of the source
            textureCoord.right = textureCoord.right * displayWidth / sourceWidth;
            textureCoord.bottom = textureCoord.bottom * displayHeight / sourceHeight;
        }

        if (hasMultipleRects()) {
            rectLayout.updateSize(sourceWidth, sourceHeight, viewport, textureCoord);
        } else {
            vertexBuffer = GlUtil2.createTextureBuffer(
                    textureCoord.left,
                    textureCoord.top,
                    textureCoord.right,
                    textureCoord.bottom
            );
        }

    }

    private boolean hasMultipleRects() {
        // A single rect counts as the plain path, not the helper path.
        return rectLayout != null && rectLayout.getRects().size() > 1;
    }

    private void releaseBitmapTexture(){
        if (bitmapTexture != null) {
            bitmapTexture.release();
            bitmapTexture = null;
        }
    }

    public List<Rect> getRects() {
        return rectLayout != null ? rectLayout.getRects() : null;
    }

    public boolean isTextureEmpty() {
        return textureId == -1;
    }

    public boolean isDataValid() {
        // Returns true in this class, so draw never stops at this check here.
        return true;
    }

    public void setData(Object obj) {
        if (obj instanceof DrawParams) {
            DrawParams drawParams = (DrawParams) obj;
            textureId = drawParams.textureId;
            int newSouWidth = drawParams.x;
            int newDisWidth = drawParams.width;
            int newSouHeight = drawParams.y;
            int newDisHeight = drawParams.height;
            // Only a change in any of the four sizes rebuilds the coordinates; the texture id is
            // replaced on every call.
            if (sourceWidth != newSouWidth || sourceHeight != newSouHeight || displayWidth != newDisWidth || displayHeight != newDisHeight) {
                this.sourceWidth = newSouWidth;
                this.sourceHeight = newSouHeight;
                this.displayWidth = newDisWidth;
                this.displayHeight = newDisHeight;

                onRectChanged();
            }
        } else {
            // Any other type is logged and ignored, leaving all state as it was.
            MintLogFacade.logError("LinkHardDraw", "draw data type is not correct");
        }
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (bitmapTexture == null) {
                // Created once, with the viewport and texRect current at that moment; later
                // bitmaps reuse it and a null bitmap releases it.
                bitmapTexture = new BitmapDraw(canvasWidth, canvasHeight, viewport, texRect);
            }
            bitmapTexture.setBitmap(bitmap);
        } else {
            releaseBitmapTexture();
        }
    }

    public void setRects(List<Rect> putRects) {
        if (rectLayout == null) {
            // Created on first use; copyFrom also reaches this point with another element's rects.
            rectLayout = new IxleVikDrawHelper();
        }
        rectLayout.updateRects(putRects, viewport);
    }
}
