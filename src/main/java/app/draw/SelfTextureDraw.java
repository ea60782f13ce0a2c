/*
 * Draws an externally supplied texture over one or more rectangles of its viewport, using
 * IxleVikDrawHelper for the geometry. It starts with the whole viewport as the single rectangle.
 * updateRects and resetRects change the rectangles, and setTexture stores the texture id and
 * target and refreshes the texture coordinates. release frees nothing.
 */
package app.draw;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import app.glbuffer.GlUtil2;
import com.dallevex.mint.common.gles.GlDrawer;
import log.MintLogFacade;

import java.util.Collections;
import java.util.List;

public class SelfTextureDraw extends DrawElement {
    public final IxleVikDrawHelper ixleVikHelper = new IxleVikDrawHelper();

    public int textureId = -1;
    public int target = GLES20.GL_TEXTURE_2D;

    public SelfTextureDraw(int width, int height, Rect viewport, RectF texRect) {
        super(width, height, viewport, texRect);
        // The viewport is both the rectangle and the canvas rect, so the first quad spans the full
        // clip range.
        ixleVikHelper.updateRects(Collections.singletonList(viewport), viewport);
    }

    public SelfTextureDraw(DrawElement drawElement) {
        super(drawElement);
        ixleVikHelper.updateRects(Collections.singletonList(drawElement.viewport), drawElement.viewport);
    }

    @Override
    public void copyFrom(DrawElement drawElement) {
        super.copyFrom(drawElement);
        // Rectangles are copied only from another SelfTextureDraw. Any other source leaves the
        // helper's existing geometry as it was.
        if (drawElement instanceof SelfTextureDraw) {
            SelfTextureDraw selfTextureDraw = (SelfTextureDraw) drawElement;
            updateRects(selfTextureDraw.getRects());
        }
    }

    @Override
    public boolean draw(GlDrawer drawerExt, GlDrawer drawer2D, float[] mtx) {
        if (textureId == -1) {
            MintLogFacade.warn("SelfTextureDraw", "draw, mTextureId is invalid.");
            return false;
        }

        // A 2D target uses drawer2D. Any other target uses drawerExt.
        GlDrawer overlayDrawer = target == GLES20.GL_TEXTURE_2D ? drawer2D : drawerExt;
        if (overlayDrawer == null) {
            MintLogFacade.logError("SelfTextureDraw", "draw, drawer is null.");
            return false;
        }

        // Same bottom-left flip as BitmapDraw: y = canvasHeight - viewport.bottom.
        GLES20.glViewport(viewport.left, canvasHeight - viewport.bottom, viewport.width(), viewport.height());

        ixleVikHelper.draw(overlayDrawer, mtx, textureId);

        return true;
    }

    @Override
    public void drawWithSize(GlDrawer drawerExt, GlDrawer drawer2D, int width, int height) {
        if (textureId == -1) {
            Log.d("SelfTextureDraw", "draw, mTextureId is invalid.");
            return;
        }

        GlDrawer overlayDrawer = target == GLES20.GL_TEXTURE_2D ? drawer2D : drawerExt;
        if (overlayDrawer == null) {
            MintLogFacade.logError("SelfTextureDraw", "draw, drawer is null.");
            return;
        }

        GLES20.glViewport(0, 0, width, height);

        overlayDrawer.drawTexture(textureId, GlUtil2.textureVetex, -1);
    }

    @Override
    public void release() {
    }

    public List<Rect> getRects() {
        return ixleVikHelper.getRects();
    }

    public void resetRects() {
        // Goes back to a single rectangle covering the whole viewport.
        updateRects(Collections.singletonList(viewport));
    }

    public void updateRects(List<Rect> rects) {
        ixleVikHelper.updateRects(rects, viewport);
    }

    /**
     * texWidth and texHeight only decide whether the texture coordinates are rebuilt; updateSize
     * also rebuilds when texRect differs.
     */
    public void setTexture(int textureId, int target, int texWidth, int texHeight) {
        this.textureId = textureId;
        this.target = target;

        ixleVikHelper.updateSize(texWidth, texHeight, viewport, texRect);
    }

}
