/*
 * Owns one GL texture built from a bitmap and draws it into a sub-rectangle of the encode frame.
 * setBitmap reuses the texture id when the bitmap size is unchanged and recreates it otherwise,
 * while a null or recycled bitmap frees it. draw sets the viewport from the stored fractional rect
 * and renders with a vertical flip. Every method that touches the texture calls GLES20, so it must
 * run on the thread holding the current GL context.
 */
package com.dallevex.live.media.video.mirror;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dallevex.live.media.video.gles.FullFrameRect;
import com.dallevex.live.media.video.gpuImage.OpenGlUtils;
import com.dallevex.live.media.video.utils.TransformUtil;

public class SelfCoverItem {

    /**
     * Shared by all items and passed to every draw, so bitmap textures are flipped vertically.
     */
    private static final float mYFlipTransform[] = TransformUtil.createYFlipTransform();
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private RectF mRectF = new RectF();

    private int mTextureId = -1;



    void setBitmap(Bitmap bitmap, RectF rectF) {
        // Stored by reference even when the bitmap is invalid, so later edits to the caller's
        // RectF move the cover.
        this.mRectF = rectF;
        boolean valid = (bitmap != null) && (!bitmap.isRecycled());
        if (valid) {
            // Only an unchanged size passes the old id back to loadTexture; a size change deletes
            // the old texture first and loads with -1.
            if (bitmap.getWidth() == mTextureWidth && bitmap.getHeight() == mTextureHeight) {
                mTextureId = OpenGlUtils.loadTexture(bitmap, mTextureId, false);
            } else {
                destroyTextureId();
                mTextureId = OpenGlUtils.loadTexture(bitmap, -1, false);
            }
            mTextureWidth = bitmap.getWidth();
            mTextureHeight = bitmap.getHeight();
        } else {
            destroyTextureId();
        }
    }

    private void destroyTextureId() {
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
            mTextureWidth = 0;
            mTextureHeight = 0;
        }
    }

    public boolean isEmpty() {
        return (mTextureId == -1);
    }

    void draw(FullFrameRect draw2d, int mEncodeWidth, int mEncodeHeight) {
        // Example: encode 720x1280 and rect (0.1, 0.2, 0.5, 0.4) give viewport x 72, y 256, width
        // 360 - 72 = 288, height 512 - 256 = 256; right and bottom are positions, not sizes.
        int offsetX = (int) (mEncodeWidth * mRectF.left);
        int offsetY = (int) (mEncodeHeight * mRectF.top);
        int viewWidth = (int) (mEncodeWidth * mRectF.right) - offsetX;
        int viewHeight = (int) (mEncodeHeight * mRectF.bottom) - offsetY;
        GLES20.glViewport(offsetX, offsetY, viewWidth, viewHeight);
        draw2d.drawFrameWithAlpha(mTextureId, mYFlipTransform, -1);
    }

    public void release() {
        destroyTextureId();
    }
}
