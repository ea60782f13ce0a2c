/*
 * Adds a viewport set-up and a bitmap fallback to the parent YUV drawer. setFrameData forwards a
 * SoftFrameData frame to updateFrame, and draw uses the bitmap only while the parent reports a
 * missing texture.
 */
package app.norviren;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import app.draw.BitmapDraw;
import app.draw.YuvDrawer;
import com.dallevex.mint.common.gles.GlDrawer;

/**
 * 提供基于 yuv 渲染图像到指定画布的能力
 */
public class LinkSoftDraw extends YuvDrawer {

    public BitmapDraw bitmapTexture;

    public LinkSoftDraw(long time, int canvasWidth, int canvasHeight, Rect putRect, RectF texRect) {
        super(time, canvasWidth, canvasHeight, putRect, texRect);
    }

    /**
     * Every field except key is forwarded; the key is not read here.
     */
    public void setFrameData(SoftFrameData frameData) {
        updateFrame(frameData.width, frameData.height, frameData.stride,
                frameData.rects, frameData.offsets, frameData.pixels);
    }

    @Override
    public boolean draw(GlDrawer defaultDrawer, GlDrawer externalOesDrawer, float[] mvpMatrix) {
        if (viewport == null) {
            Log.e("LinkSoftDraw", "draw, mPutRect == null");
            return false;
        }

        // 没有可用纹理时，改用位图绘制
        if (hasMissingTexture()) {
            if (bitmapTexture != null) {
                bitmapTexture.draw(defaultDrawer, externalOesDrawer, mvpMatrix);
                return true;
            }
        }

        //glViewport 中的 y 坐标是从下往上的
        GLES20.glViewport(this.viewport.left, this.canvasHeight - this.viewport.bottom, this.viewport.width(), this.viewport.height());

        // Also reached when the texture is missing and no bitmap is set; true is returned whatever
        // the parent's draw reports.
        super.draw(defaultDrawer, externalOesDrawer, mvpMatrix);

        return true;
    }

    @Override
    public void release() {
        // Parent resources are released first, then the bitmap drawer, leaving bitmapTexture null
        // so a later setBitmap creates a new one.
        super.release();
        releaseBitmapTexture();
    }

    public final void releaseBitmapTexture() {
        if (bitmapTexture != null) {
            bitmapTexture.release();
            bitmapTexture = null;
        }
    }

    /**
     * 设置用于显示的位图，传 null 时释放
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (bitmapTexture == null) {
                // Created on the first non-null bitmap, with the viewport and texRect current at
                // that time.
                bitmapTexture = new BitmapDraw(canvasWidth, canvasHeight, viewport, texRect);
            }
            bitmapTexture.setBitmap(bitmap);
        } else {
            if (bitmapTexture != null) {
                bitmapTexture.release();
                bitmapTexture = null;
            }
        }
    }
}
