/*
 * Draws a YUV frame held in three plane textures, either over a rect list inside the viewport or
 * over a whole target. setFrame hands BeautyFrame fields to the inherited updateFrame; draw and
 * drawWithSize then render the planes with the YUV texture matrix, flipped first when constructed
 * with flipped true. Both draw methods skip drawing while width or height is 0 or
 * hasMissingTexture reports true.
 */
package app.beauty3;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.dallevex.mint.common.gles.GlDrawer;

import java.util.Collections;
import java.util.List;

import app.draw.DrawElement;
import app.draw.IxleVikDrawHelper;
import app.draw.YuvDrawer;
import app.gl.GlUtil2;
import app.gl.GlUtils;

/**
 * description ： 软绘.
 */
public class AIBeautySoftDraw extends YuvDrawer {
    public final boolean flipped;
    public final static float[]             flipMatrix = GlUtils.flipMatrix();
    public final        float[]             mvpMatrix = new float[16];

    public AIBeautySoftDraw(int width, int height, Rect viewport, RectF texRect, boolean flipped) {
        super(0, width, height, viewport, texRect);
        this.flipped = flipped;
        Matrix.setIdentityM(mvpMatrix, 0);
        // 使用 yuv 纹理的转换矩阵
        this.texMatrix = GlUtil2.yuvTexMatrix;
        this.rectHolder = new IxleVikDrawHelper();
        rectHolder.updateRects(Collections.singletonList(viewport), viewport);
    }

    @Override
    public boolean draw(GlDrawer drawExt, GlDrawer drawOut, float[] texMatrix) {
        if (viewport == null) {
            Log.e("AIBeautySoftDraw", "draw, mPutRect == null");
            return false;
        }

        if (width == 0 || height == 0 || hasMissingTexture()) {
            Log.w("AIBeautySoftDraw", "draw: data is not ready");
            return false;
        }

        // GL counts y from the bottom, hence canvasHeight minus viewport.bottom.
        GLES20.glViewport(viewport.left, canvasHeight - viewport.bottom, viewport.width(), viewport.height());
        float[] tm = this.texMatrix;
        if (flipped) {
            // The product goes into this instance's mvpMatrix, so the shared yuvTexMatrix array is
            // not modified by drawing.
            Matrix.multiplyMM(mvpMatrix, 0, flipMatrix, 0, this.texMatrix, 0);
            tm = mvpMatrix;
        }
        // Unlike drawWithSize, this path goes through rectHolder and so follows rects set by
        // setRects or resetRects.
        rectHolder.drawAt(getRenderer(), tm, yTextureId, uTextureId, vTextureId);
        return true;
    }

    @Override
    public void drawWithSize(GlDrawer drawExt, GlDrawer drawOut, int width, int height) {
        if (this.width == 0 || this.height == 0 || hasMissingTexture()) {
            Log.w("AIBeautySoftDraw", "draw: data is not ready");
            return;
        }
        GLES20.glViewport(0, 0, width, height);
        float[] tm = this.texMatrix;
        if (flipped) {
            Matrix.multiplyMM(mvpMatrix, 0, flipMatrix, 0, this.texMatrix, 0);
            tm = mvpMatrix;
        }
        this.getRenderer().drawYuv(this.yTextureId, this.uTextureId, this.vTextureId, tm);
    }

    @Override
    public boolean hasMultipleRects() {
        // Reports rect-list support regardless of how many rects are currently set.
        return true;
    }

    @Override
    public void setRects(List<Rect> rectList) {
        rectHolder.updateRects(rectList, viewport);
    }

    public void resetRects() {
        rectHolder.updateRects(Collections.singletonList(viewport), viewport);
    }

    public void setFrame(BeautyFrame frame) {
        // Only the fields are forwarded; this method does not keep the frame object.
        this.updateFrame(frame.width, frame.height, frame.stride, frame.pixelRegion, frame.extraRegion, frame.data);
    }

    /**
     * 创建一个新的 copy
     */
    public AIBeautySoftDraw(DrawElement elem, boolean flipped) {
        super(elem);
        this.flipped = flipped;
        Matrix.setIdentityM(mvpMatrix, 0);
        this.texMatrix = GlUtil2.yuvTexMatrix;
        this.rectHolder = new IxleVikDrawHelper();
        // The copy starts with a single rect over elem's viewport, whatever rects elem held.
        rectHolder.updateRects(Collections.singletonList(elem.getViewport()), elem.getViewport());
    }
}
