/*
 * Holds one texture made from a cover bitmap fitted to the encode size and draws it with alpha
 * over the whole encode frame, flipped vertically. Bitmap updates may arrive on any thread: calls
 * off the GL thread are posted to the GlManager so the texture is only touched there. A null
 * bitmap deletes the texture, after which draw does nothing.
 */
package com.yy.hymedia.present.common;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.yy.hymedia.Constant;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.utils.ImageUtil;
import com.yy.hymedia.utils.VideoEntities;

public class OrderCoverHelper {
    /**
     * Public and static, so every instance rewrites this same flip matrix in its constructor.
     */
    public static final float[] mTransform = new float[16];

    private GlManager mGlManager;

    private int mTextureId = -1;
    private VideoEntities.VideoConfig mVideoConfig;

    public OrderCoverHelper(GlManager glManager, VideoEntities.VideoConfig videoConfig) {
        mVideoConfig = videoConfig;
        mGlManager = glManager;
        // Flip vertically
        Matrix.rotateM(mTransform, 0, Constant.mtxIdentity, 0, 180.0f, 1.0f, 0.0f, 0.0f);
        Matrix.translateM(mTransform, 0, 0.0f, -1.0f, 0.0f);
    }

    public void updateOrderBitmap(final Bitmap bitmap) {
        if (mGlManager.checkSameThread()) {
            updateOrderBitmapImpl(bitmap);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    updateOrderBitmapImpl(bitmap);
                }
            });
        }
    }

    private void updateOrderBitmapImpl(Bitmap bitmap) {
        if (bitmap == null) {
            OpenGlUtils.deleteTextureId(mTextureId);
            mTextureId = -1;
        } else {
            Bitmap thumbnailBitmap = ImageUtil.mergeThumbnailBitmap(bitmap,
                    mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            // The current id is passed to loadTexture and whatever it returns becomes the texture.
            mTextureId = OpenGlUtils.loadTexture(thumbnailBitmap, mTextureId, true);
        }
    }

    public void draw(FullFrameRect offscreen, int encodeWidth, int encodeHeight) {
        if (mTextureId != -1) {
            // The viewport is reset to the full encode frame so the cover fills it whatever
            // viewport an earlier pass left.
            GLES20.glViewport(0, 0, encodeWidth, encodeHeight);
            offscreen.drawFrameWithAlpha(mTextureId, mTransform, -1);
        }
    }

    public void release() {
        if (mTextureId != -1) {
            OpenGlUtils.deleteTextureId(mTextureId);
            mTextureId = -1;
        }
    }
}
