/*
 * Loads an image from a path, fits it centered into a transparent bitmap of the encode size,
 * uploads it as a GL texture and draws it over the frame. Path updates are moved onto the
 * GlManager's thread before any texture work. The stored path lets a repeated update skip
 * reloading, and an empty path releases the texture.
 */
package com.yy.hymedia.present.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.yy.hymedia.Constant;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.utils.ImageUtil;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

/**
 * 文字Widget
 */
public class TextWidgetCoverHelper {
    /**
     * Static, so all instances share it; each constructor rebuilds it as a 180 degree turn about x
     * then a -1 y shift, which maps texture y to 1 - y, a vertical flip.
     */
    public static final float[] mTransform = new float[16];

    private GlManager mGlManager;
    private VideoEntities.VideoConfig mVideoConfig;
    /**
     * -1 means no texture is loaded, and draw skips drawing while it holds.
     */
    private int mTextureId = -1;
    private String mTextWidgetCoverBitmapPath;


    public TextWidgetCoverHelper(GlManager glManager, VideoEntities.VideoConfig videoConfig) {
        this.mVideoConfig = videoConfig;
        this.mGlManager = glManager;
        Matrix.rotateM(mTransform, 0, Constant.mtxIdentity, 0, 180, 1, 0, 0);
        Matrix.translateM(mTransform, 0, 0, -1, 0);
    }


    public void updateCoverBitmapPath(final String path) {
        // Texture calls need the GL context, so callers on other threads are queued onto the GL
        // thread.
        if (mGlManager.checkSameThread()) {
            updateCoverBitmapPathImpl(path);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    updateCoverBitmapPathImpl(path);
                }
            });
        }

    }

    public void draw(FullFrameRect offScreenFilter, int inputTextureWidth, int inputTextureHeight) {
        if (mTextureId != -1) {
            // Viewport matches the input size so the cover spans the whole frame.
            GLES20.glViewport(0, 0, inputTextureWidth, inputTextureHeight);
            offScreenFilter.drawFrameWithAlpha(mTextureId, mTransform , -1);
        }
    }


    private void updateCoverBitmapPathImpl(String path) {
        // Failures below return before the path is stored, so a path that failed can be tried
        // again.
        if (TextUtils.equals(mTextWidgetCoverBitmapPath, path)) {
            YMFLog.error(this, "both bitmap path same");
            return;
        }
        if (TextUtils.isEmpty(path)) {
            YMFLog.error(this, "updateCoverBitmapImpl bitmap  == null");
            // Empty path clears the cover; release then resets the stored path to null.
            this.mTextWidgetCoverBitmapPath = path;
            this.release();
            return;
        }
        if (mVideoConfig == null) {
            YMFLog.error(this, "updateCoverBitmapImpl mVideoConfig  == null");
            return;
        }

        Bitmap bitmap = ImageUtil.getBitmapByPath(path);
        if (bitmap == null) {
            YMFLog.error(this, "updateCoverBitmapImpl bitmap  == null");
            return;
        }

        this.mTextWidgetCoverBitmapPath = path;

        Bitmap resultBitmap = mergeThumbnailBitmap(bitmap, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        // The current id goes back to OpenGlUtils with the merged bitmap, and the returned id is
        // the one drawn.
        mTextureId = OpenGlUtils.loadTexture(resultBitmap, mTextureId, false);

        bitmap.recycle();
        resultBitmap.recycle();
    }


    public void release() {
        if (mTextureId != -1) {
            OpenGlUtils.deleteTextureId(mTextureId);
            mTextureId = -1;
        }
        this.mTextWidgetCoverBitmapPath = null;
    }


    /**
     * Scales by the smaller of the width and height ratios so the image fits inside and is
     * centered on transparent borders; e.g. 200x100 into 640x480 gives ratios 3.2 and 4.8, scale
     * 3.2, a 640x320 image at dy = 80.
     */
    public Bitmap mergeThumbnailBitmap(Bitmap oldBitmap, int dataWidth, int dataHeight) {

        Bitmap bitmap = Bitmap.createBitmap(dataWidth, dataHeight, oldBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);

        android.graphics.Matrix m = new android.graphics.Matrix();

        float sw = dataWidth * 1f / oldBitmap.getWidth();
        if (sw > dataHeight * 1f / oldBitmap.getHeight()) {
            sw = dataHeight * 1f / oldBitmap.getHeight();
        }
        float dx = -(oldBitmap.getWidth() * sw - dataWidth) / 2;
        float dy = -(oldBitmap.getHeight() * sw - dataHeight) / 2;

        m.setScale(sw, sw);
        m.postTranslate(dx, dy);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        canvas.drawColor(Color.TRANSPARENT);

        canvas.drawBitmap(oldBitmap, m, paint);

        return bitmap;
    }

}
