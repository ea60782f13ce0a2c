/*
 * Keeps one bitmap as a GL texture and draws it into a sub-viewport of either the preview surface
 * or the encoder output. setBitmap uploads or deletes the texture and stores the placement rect
 * and show mask. The draw methods read that shared state, each doing nothing when the mask lacks
 * its bit or no texture exists. Every call issues GLES20 commands, so it needs a current GL
 * context, and release deletes the texture.
 */
package com.dallevex.live.media.video.bitmapcover;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dallevex.live.media.video.PreviewSize;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.gles.FullFrameRect;
import com.dallevex.live.media.video.gles.GlUtil;
import com.dallevex.live.media.video.gpuImage.OpenGlUtils;
import com.dallevex.live.media.video.utils.TransformUtil;

/**
 * Description : 用于bitmap贴到texture上的帮助工具
 */

public class BitmapCoverHelper {

    /**
     * Used by onPreview and onSydaLin; onSoftEncode uses the identity matrix and mirrors the
     * viewport instead.
     */
    private static final float[] mYFlipTransform = TransformUtil.createYFlipTransform();

    /**
     * Bit flags, so a showType of PREVIEW | ENCODE (3) draws in both paths.
     */
    public static final int PREVIEW = 0x01;
    public static final int ENCODE = 0x01 << 1;

    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private RectF mRectF = new RectF();
    /**
     * -1 marks "no texture"; isEmpty and destroyTextureId depend on it.
     */
    private int mTextureId = -1;
    private boolean mPreviewInBound;

    private int mShowType = ENCODE;


    BitmapCoverHelper(boolean previewInBound) {
        mPreviewInBound = previewInBound;
    }

    /**
     * The rect and mask are stored even for a null or recycled bitmap, which deletes the texture.
     * A same-size bitmap passes the current id to loadTexture (200x100 then 200x100). A size
     * change deletes first and passes -1 (200x100 then 300x100).
     */
    void setBitmap(Bitmap bitmap, RectF rectF, int showType) {
        mRectF = rectF;
        mShowType = showType;
        boolean needUpdate = bitmap != null && !bitmap.isRecycled();
        if (needUpdate) {
            if (bitmap.getWidth() != mTextureWidth || bitmap.getHeight() != mTextureHeight) {
                destroyTextureId();
                mTextureId = OpenGlUtils.loadTexture(bitmap, -1, false);
            } else {
                mTextureId = OpenGlUtils.loadTexture(bitmap, mTextureId, false);
            }
            mTextureWidth = bitmap.getWidth();
            mTextureHeight = bitmap.getHeight();
        } else {
            destroyTextureId();
        }
    }

    /**
     * Zeroing the size makes the next setBitmap of any size take the delete-and-create branch.
     */
    private void destroyTextureId() {
        if (mTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mTextureId = -1;
            mTextureWidth = 0;
            mTextureHeight = 0;
        }
    }

    public boolean isEmpty() {
        return mTextureId == -1;
    }

    /**
     * In-bound example: surface 1080x1920, rect (0.1, 0.2, 0.5, 0.4) gives x=108, y=384,
     * w=540-108=432, h=768-384=384. The viewport is left changed after drawing.
     */
    void onPreview(FullFrameRect previewScreen, PreviewSize previewSize) {
        if ((mShowType & PREVIEW) != 0 && !isEmpty()) {
            if (mPreviewInBound) {
                int x = (int) (previewSize.surfaceWidth * mRectF.left);
                int y = (int) (previewSize.surfaceHeight * mRectF.top);
                int w = (int) (previewSize.surfaceWidth * mRectF.right) - x;
                int h = (int) (previewSize.surfaceHeight * mRectF.bottom) - y;
                GLES20.glViewport(x, y, w, h);
            } else {
                // The rect is measured against the bound size, then shifted by half the overflow.
                // For bound 1200x2000 and surface 1080x1920, deltaW=120 and deltaH=80, moving the
                // origin by (-60, -40).
                int deltaW = previewSize.boundWidth - previewSize.surfaceWidth;
                int deltaH = previewSize.boundHeight - previewSize.surfaceHeight;
                int x = (int) (previewSize.boundWidth * mRectF.left);
                int y = (int) (previewSize.boundHeight * mRectF.top);
                int w = (int) (previewSize.boundWidth * mRectF.right) - x;
                int h = (int) (previewSize.boundHeight * mRectF.bottom) - y;
                GLES20.glViewport(-deltaW / 2 + x, -deltaH / 2 + y, w, h);
            }

            previewScreen.drawFrameWithAlpha(mTextureId, mYFlipTransform, -1);
        }
    }

    void onSoftEncode(FullFrameRect offScreen, EncodeConfig encodeConfig) {
        if ((mShowType & ENCODE) != 0 && !isEmpty()) {
            int x = (int) (encodeConfig.drawData.outputWidth * mRectF.left);
            int y = (int) (encodeConfig.drawData.outputHeight * mRectF.top);
            int w = (int) (encodeConfig.drawData.outputWidth * mRectF.right) - x;
            // Example: outputHeight 1280 with top 0.1 and bottom 0.2 gives y=128 and h=128. The
            // viewport y is then 1280-128-128=1024, so a rect measured from the top lands at the
            // top in GL's bottom-left coordinates.
            int h = (int) (encodeConfig.drawData.outputHeight * mRectF.bottom) - y;
            // the viewport's y is mirrored here, the texture is drawn without flip
            GLES20.glViewport(x, encodeConfig.drawData.outputHeight - h - y, w, h);
            offScreen.drawFrameWithAlpha(mTextureId, GlUtil.IDENTITY_MATRIX, -1);
        }
    }

    /**
     * Same rect math as onSoftEncode, but the y is not mirrored and the flip matrix is used.
     */
    void onSydaLin(FullFrameRect offScreen, EncodeConfig encodeConfig) {
        if ((mShowType & ENCODE) != 0 && !isEmpty()) {
            int x = (int) (encodeConfig.drawData.outputWidth * mRectF.left);
            int y = (int) (encodeConfig.drawData.outputHeight * mRectF.top);
            int w = (int) (encodeConfig.drawData.outputWidth * mRectF.right) - x;
            int h = (int) (encodeConfig.drawData.outputHeight * mRectF.bottom) - y;
            GLES20.glViewport(x, y, w, h);
            offScreen.drawFrameWithAlpha(mTextureId, mYFlipTransform, -1);
        }
    }

    public void release() {
        destroyTextureId();
    }
}
