/*
 * Keeps one texture built from a bitmap fitted to the encode size and draws it with alpha using a
 * transform the caller supplies. It does no thread check and leaves the viewport to the caller; a
 * null bitmap deletes the texture, and hasData then reports false.
 */
package com.yy.hymedia.present.common;

import android.graphics.Bitmap;

import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.utils.ImageUtil;

public class OrderDrawer {

    private int mTextureId = -1;

    public void updateOrderBitmap(Bitmap bitmap, int encodeWidth, int encodeHeight) {
        if (bitmap == null) {
            OpenGlUtils.deleteTextureId(mTextureId);
            mTextureId = -1;
        } else {
            Bitmap thumbnailBitmap = ImageUtil.mergeThumbnailBitmap(bitmap, encodeWidth, encodeHeight);
            mTextureId = OpenGlUtils.loadTexture(thumbnailBitmap, mTextureId, true);
        }
    }

    public boolean hasData() {
        return mTextureId != -1;
    }

    public void draw(FullFrameRect offscreen, float[] transform) {
        if (mTextureId != -1) {
            offscreen.drawFrameWithAlpha(mTextureId, transform, -1);
        }
    }

    public void release() {
        if (mTextureId != -1) {
            OpenGlUtils.deleteTextureId(mTextureId);
            mTextureId = -1;
        }
    }
}
