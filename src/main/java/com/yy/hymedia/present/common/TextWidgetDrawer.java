/*
 * Does the same fit-and-center texture loading as the cover helper, but without thread hopping and
 * with the encode size passed on each call, so callers must already hold the GL context. The
 * caller supplies the texture matrix to draw, and hasData reports whether a texture is loaded.
 */
package com.yy.hymedia.present.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.utils.ImageUtil;

/**
 * 文字Widget绘制和管理
 */
public class TextWidgetDrawer {
    private int mTextureId = -1;
    private String mCoverBitmapPath;


    public void draw(FullFrameRect offScreenFilter, float[] texMatrix) {
        if (mTextureId != -1) {
            offScreenFilter.drawFrameWithAlpha(mTextureId, texMatrix, -1);
        }
    }

    public boolean hasData() {
        return mTextureId != -1;
    }

    public void updateCoverBitmapPath(String path, int encodeWidth, int encodeHeight) {
        // TextUtils.equals treats two nulls as equal, so clearing twice is also ignored.
        if (TextUtils.equals(mCoverBitmapPath, path)) {
            L.error(this, "both bitmap path same");
            return;
        }

        // Empty path clears the cover; release then resets the stored path to null.
        if (TextUtils.isEmpty(path)) {
            L.error(this, "updateCoverBitmapImpl bitmap  == null");
            this.mCoverBitmapPath = path;
            this.release();
            return;
        }


        Bitmap bitmap = ImageUtil.getBitmapByPath(path);
        // Returning before the path is stored lets a path that failed be tried again.
        if (bitmap == null) {
            L.error(this, "updateCoverBitmapImpl bitmap  == null");
            return;
        }

        this.mCoverBitmapPath = path;

        Bitmap resultBitmap = mergeThumbnailBitmap(bitmap, encodeWidth, encodeHeight);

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
        this.mCoverBitmapPath = null;
    }


    /**
     * Fits the source by the smaller scale ratio and centers it; e.g. 100x200 into 720x1280 gives
     * ratios 7.2 and 6.4, so scale 6.4 yields 640x1280 at dx = 40.
     */
    private Bitmap mergeThumbnailBitmap(Bitmap oldBitmap, int dataWidth, int dataHeight) {

        Bitmap bitmap = Bitmap.createBitmap(dataWidth, dataHeight, oldBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);

        Matrix m = new Matrix();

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
