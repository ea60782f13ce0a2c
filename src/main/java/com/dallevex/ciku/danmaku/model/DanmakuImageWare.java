package com.dallevex.ciku.danmaku.model;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The avatar of a danmaku line: where to load it from and at what size; once loaded, the bitmap is
 * kept here and the danmaku view is redrawn to show it.
 */
public class DanmakuImageWare {

    public Bitmap bitmap;
    private final String mImageUri;
    private final int mWidth;
    private final int mHeight;
    private final WeakReference<View> mViewRef;

    public DanmakuImageWare(String imageUri, int width, int height, View view) {
        mImageUri = imageUri;
        mWidth = width;
        mHeight = height;
        mViewRef = new WeakReference<>(view);
    }

    public String getImageUri() {
        return mImageUri;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void onResourceReady(Bitmap bitmap) {
        this.bitmap = bitmap;
        View view = mViewRef.get();
        if (view != null) {
            view.postInvalidate();
        }
    }
}
