/*
 * Draws one bitmap overlay into a rectangle given as fractions of the output size, both on the
 * on-screen preview and on frames going to encoding. The bitmap is uploaded to a GL texture on the
 * GlManager's thread; setBitmap posts the upload there when called from another thread. ShowType
 * decides which paths draw: ONLY_AUDIENCE skips the preview, and ONLY_ANCHOR skips both screenshot
 * paths.
 */
package com.yy.hymedia.glyy;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.utils.VideoEntities;

public class BitmapCoverHelper {

    /**
     * Static and rebuilt by each constructor as a vertical flip of texture coordinates, t becoming
     * 1 - t, e.g. 0.25 maps to 0.75.
     */
    private static final float[] mPreviewTransform = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Built in the constructor as a horizontal flip (s to 1 - s) multiplied by the same vertical
     * flip, so both axes are mirrored.
     */
    private static final float[] mSoftTransform = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    public enum ShowType {
        ONLY_ANCHOR,//仅主播可见
        ONLY_AUDIENCE,//仅观众可见
        BOTH_ANCHOR_AND_AUDIENCE//主播观众都可见
    }

    private GlManager mGlManager = null;

    private Bitmap mBitmap = null;
    private RectF   mRectf = new RectF();
    private int     mTextureId = -1;
    private ShowType mShowType = ShowType.BOTH_ANCHOR_AND_AUDIENCE;

    public BitmapCoverHelper(GlManager glManager) {
        mGlManager = glManager;
        Matrix.rotateM(mPreviewTransform, 0, Constant.mtxIdentity, 0, 180, 1, 0, 0);
        Matrix.translateM(mPreviewTransform, 0, 0, -1, 0);
        float[] leftRevert = new float[16];
        System.arraycopy(Constant.mtxIdentity, 0, leftRevert, 0, Constant.mtxIdentity.length);
        Matrix.rotateM(leftRevert, 0, Constant.mtxIdentity, 0, 180, 0, 1, 0);
        Matrix.translateM(leftRevert, 0, -1, 0, 0);
        float[] upsideDown = new float[16];
        System.arraycopy(Constant.mtxIdentity, 0, upsideDown, 0, Constant.mtxIdentity.length);
        Matrix.rotateM(upsideDown, 0, Constant.mtxIdentity, 0, 180, 1, 0, 0);
        Matrix.translateM(upsideDown, 0, 0, -1, 0);
        Matrix.multiplyMM(mSoftTransform, 0, leftRevert, 0, upsideDown, 0);
    }

    /**
     * Reuses the current texture id when the new bitmap has the same width and height as the
     * previous one; otherwise it deletes the old texture and loads into a new one. A null or
     * recycled bitmap deletes the texture and clears the overlay, which makes isEmpty true.
     */
    private void doSetBitmap(Bitmap bitmap, RectF rectf, ShowType showType) {

        // rectf is kept by reference, so later changes to the caller's RectF move the overlay.
        mRectf = rectf;
        mShowType = showType;

        boolean firstTime = true;
        int textureId = -1;
        boolean hasBitmap = (bitmap != null && !bitmap.isRecycled());
        if (hasBitmap) {
            if (mBitmap != null) {
                if (bitmap.getWidth()  == mBitmap.getWidth() && bitmap.getHeight() == mBitmap.getHeight()) {
                    firstTime = false;
                }
            }
            mBitmap = bitmap;
            if (!firstTime) {
                textureId = mTextureId;
            } else if (mTextureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            }
            mTextureId = OpenGlUtils.loadTexture(mBitmap, textureId, false);
        } else {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
            mBitmap = null;
        }

    }

    public void setBitmap(final Bitmap bitmap,final RectF rectf,final ShowType showType) {
        if (mGlManager.checkSameThread()) {
            doSetBitmap(bitmap, rectf, showType);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetBitmap(bitmap, rectf, showType);
                }
            });
        }
    }

    public boolean isEmpty() {
        return mBitmap == null || mBitmap.isRecycled();
    }

    void onPreview(FullFrameRect previewScreen, VideoEntities.VideoSizes sizes) {

        if (mShowType == ShowType.ONLY_AUDIENCE || isEmpty()) {
            return;
        }

        // The rect's top fraction becomes the viewport's y, counted up from the bottom; e.g. a
        // 1080x1920 view with rect (0.1, 0.2, 0.5, 0.4) gives viewport (108, 384, 432, 384).
        int left   = (int)(sizes.mViewWidth  * mRectf.left);
        int bottom = (int)(sizes.mViewHeight * mRectf.top);
        int width  = (int)(sizes.mViewWidth  * mRectf.right)  - left;
        int height = (int)(sizes.mViewHeight * mRectf.bottom) - bottom;

        GLES20.glViewport(left, bottom, width, height);
        previewScreen.drawFrameWithAlpha(mTextureId, mPreviewTransform, -1);
    }

    void onSoftScreenshot(YYMediaSample sample, FullFrameRect offScreen, VideoEntities.VideoConfig sizes) {

        if (mShowType == ShowType.ONLY_ANCHOR || isEmpty()) {
            return;
        }

        // Here the rect is measured from the top, with viewport y = encodeHeight - height - top;
        // e.g. encode height 640 with top 0.1 and bottom 0.3 gives top 64, height 128 and y 448.
        // The texture is drawn with the identity matrix.
        int left   = (int)(sizes.mEncodeWidth  * mRectf.left);
        int top = (int)(sizes.mEncodeHeight * mRectf.top);
        int width  = (int)(sizes.mEncodeWidth  * mRectf.right)  - left;
        int height = (int)(sizes.mEncodeHeight * mRectf.bottom) - top;

        GLES20.glViewport(left, sizes.mEncodeHeight - height - top, width, height);
        offScreen.drawFrameWithAlpha(mTextureId, Constant.mtxIdentity, -1);
    }

    void onHardScreenshot(YYMediaSample sample, FullFrameRect offScreen, VideoEntities.VideoConfig sizes) {
        if (mShowType == ShowType.ONLY_ANCHOR || isEmpty()) {
            return;
        }

        // Same placement and vertical flip as the preview, but sized by the encode dimensions.
        int left   = (int)(sizes.mEncodeWidth  * mRectf.left);
        int bottom = (int)(sizes.mEncodeHeight * mRectf.top);
        int width  = (int)(sizes.mEncodeWidth  * mRectf.right)  - left;
        int height = (int)(sizes.mEncodeHeight * mRectf.bottom) - bottom;

        GLES20.glViewport(left, bottom, width, height);
        offScreen.drawFrameWithAlpha(mTextureId, mPreviewTransform, -1);
    }

}
