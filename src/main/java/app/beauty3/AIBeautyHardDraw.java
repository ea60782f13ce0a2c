/*
 * Draws one externally supplied GL texture, either over a list of rects inside the viewport or
 * stretched over a whole target. updateData takes a BeautyParams each frame, keeps its texture id
 * and, when the frame size changes, recomputes the texture region through onRectChanged. draw and
 * drawWithSize then render that texture with transformMatrix, first multiplied by flipMatrix when
 * built flipped. Until updateData has run, or after release, the id is -1 and both draw methods
 * log and return without drawing.
 */
package app.beauty3;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dallevex.mint.common.gles.GlDrawer;

import java.util.Collections;
import java.util.List;

import app.draw.DrawElement;
import app.draw.IxleVikDrawHelper;
import app.gl.GlUtils;
import log.MintLogFacade;

/**
 * description ： 硬解绘制
 */
public class AIBeautyHardDraw extends DrawElement {

    public final boolean flipped;
    public final static float[]             flipMatrix = GlUtils.flipMatrix();
    public int        textureId  = -1;
    public  float[]    transformMatrix = GlUtils.newTexMatrix();

    public int srcWidth;
    public int srcHeight;

    public int dstWidth;
    public int dstHeight;

    /**
     * Scratch output for flipMatrix times transformMatrix; every flipped draw overwrites it, so it
     * only holds the last product.
     */
    public final float[]             mvpMatrix = new float[16];
    public final IxleVikDrawHelper   rectProcessor;

    public AIBeautyHardDraw(int width, int height, Rect viewport, RectF texRect, boolean flipped) {
        super(width, height, viewport, texRect);
        this.rectProcessor = new IxleVikDrawHelper();

        this.flipped = flipped;
        Matrix.setIdentityM(mvpMatrix, 0);
        rectProcessor.updateRects(Collections.singletonList(viewport), viewport);
    }

    @Override
    public void copyFrom(DrawElement src) {
        super.copyFrom(src);
        // Rects are taken only from another AIBeautyHardDraw; for other element types the current
        // rects stay.
        if (src instanceof AIBeautyHardDraw) {
            this.setRects(((AIBeautyHardDraw) src).getRects());
        }
    }

    /**
     * 创建一个新的 copy
     */
    public AIBeautyHardDraw(DrawElement elem, boolean flipped) {
        super(elem);
        this.flipped = flipped;
        Matrix.setIdentityM(mvpMatrix, 0);
        rectProcessor = new IxleVikDrawHelper();
        // The copy starts with a single rect covering elem's viewport, and since textureId starts
        // at -1 it draws nothing until updateData supplies a texture.
        rectProcessor.updateRects(Collections.singletonList(elem.getViewport()), elem.getViewport());
    }


    @Override
    public boolean draw(GlDrawer drawExt, GlDrawer drawOut, float[] texMatrix) {
        if (textureId == -1) {
            MintLogFacade.logError("AIBeautyHardDraw", "draw, has no data");
            return false;
        }
        // GL counts viewport y from the bottom, so the rect's bottom edge is converted with
        // canvasHeight minus bottom; for canvasHeight 1280 and bottom 1000 the viewport starts at
        // y 280.
        GLES20.glViewport(viewport.left, canvasHeight - viewport.bottom, viewport.width(), viewport.height());
        if (drawExt == null) {
            MintLogFacade.logError("AIBeautyHardDraw", "draw, drawExt is null.");
            return false;
        }
        float[] tm = transformMatrix;
        if (flipped) {
            Matrix.multiplyMM(this.mvpMatrix, 0, flipMatrix, 0, transformMatrix, 0);
            tm = mvpMatrix;
        }
        // Unlike drawWithSize, this path goes through rectProcessor and so follows the rects set
        // by the constructor, setRects or reapplyRects.
        rectProcessor.draw(drawExt, tm, textureId);
        return true;
    }

    @Override
    public void drawWithSize(GlDrawer drawExt, GlDrawer drawOut, int width, int height) {
        if (textureId == -1) {
            MintLogFacade.logError("AIBeautyHardDraw", "draw, has no data");
            return;
        }

        // Draws the whole texture over a target of the given size from the origin, ignoring
        // viewport and rects.
        GLES20.glViewport(0, 0, width, height);
        if (drawExt == null) {
            MintLogFacade.logError("AIBeautyHardDraw", "draw, drawExt is null.");
            return;
        }
        float[] tm = transformMatrix;
        if (flipped) {
            Matrix.multiplyMM(this.mvpMatrix, 0, flipMatrix, 0, transformMatrix, 0);
            tm = mvpMatrix;
        }
        drawExt.drawTexture(textureId, tm, -1);
    }

    @Override
    public void release() {
        // Only forgets the id; both draw methods then return early until updateData supplies
        // another.
        textureId = -1;
    }


    @Override
    public void onRectChanged() {
        // When dst differs from src, the region's right and bottom are scaled by dst over src; src
        // 1280x720 with dst 640x360 turns a full region into right 0.5, bottom 0.5. updateData
        // sets both pairs to the frame size, so from there the region stays as given.
        boolean isDifferent = !(srcWidth == dstWidth && srcHeight == dstHeight);
        // A null texRect means the full texture, 0 to 1 on both axes; copying leaves texRect
        // itself unchanged.
        RectF texCopy = texRect == null ? new RectF(0, 0, 1, 1) : new RectF(texRect);
        if (isDifferent) {
            texCopy.right = texCopy.right * dstWidth / srcWidth;
            texCopy.bottom = texCopy.bottom * dstHeight / srcHeight;
        }
        rectProcessor.updateSize(srcWidth, srcHeight, viewport, texCopy);
    }

    public List<Rect> getRects() {
        return rectProcessor.getRects();
    }

    /**
     * 按当前 viewport 重新设置绘制区域
     */
    public void reapplyRects() {
        rectProcessor.updateRects(Collections.singletonList(viewport), viewport);
    }

    public void updateData(Object data) {
        if (!(data instanceof BeautyParams)) {
            MintLogFacade.logError("AIBeautyHardDraw", "draw data type is not correct");
            return;
        }

        BeautyParams frame = (BeautyParams) data;
        textureId = frame.textureId;
        // The whole frame is drawn, so dstWidth and dstHeight are the frame's own size.
        boolean updateSize = srcWidth != frame.width || srcHeight != frame.height
                || dstWidth !=  frame.width || dstHeight != frame.height;
        // Rects are recomputed only when the frame size changes, while the texture id is
        // replaced on every call.
        if (updateSize) {
            srcWidth = frame.width;
            srcHeight = frame.height;
            dstWidth = frame.width;
            dstHeight = frame.height;
            onRectChanged();
        }
    }

    public void setRects(List<Rect> rects) {
        rectProcessor.updateRects(rects, viewport);
    }

}
