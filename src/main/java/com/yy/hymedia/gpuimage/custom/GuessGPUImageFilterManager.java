package com.yy.hymedia.gpuimage.custom;

import android.graphics.Bitmap;

import com.yy.hymedia.gpuimage.OpenGlUtils;

/**
 * Holds the picture of the guessing game as a texture of the output size: setBitmap uploads it
 * (replacing the last one), Destroy frees it. The mirror flag is set for the front camera.
 */
public class GuessGPUImageFilterManager {
    private boolean mMirror;
    private int mWidth;
    private int mHeight;
    private int mTextureId = OpenGlUtils.NO_TEXTURE;

    public void Init(boolean mirror) {
        mMirror = mirror;
    }

    public void onOutputSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            if (mTextureId != OpenGlUtils.NO_TEXTURE) {
                OpenGlUtils.deleteTextureId(mTextureId);
                mTextureId = OpenGlUtils.NO_TEXTURE;
            }
            return;
        }
        mTextureId = OpenGlUtils.loadTexture(bitmap, mTextureId, false);
    }

    public void Destroy() {
        setBitmap(null);
    }
}
