/*
 * Plays the same role as the SurfaceView variant but over a TextureView, handing the listener a
 * SurfaceTexture instead of a Surface. A SurfaceTextureListener set in the constructor keeps the
 * texture and its size when it becomes available or is resized, and reports both. Destruction is
 * reported either from the texture callback or when the view leaves its window. Here a surface
 * counts as present whenever the stored texture is non-null. Parent size, scale mode and index are
 * held in fields and folded into every report, and mode or index changes trigger a report only
 * while a texture is held.
 */
package com.dallevex.hyrender.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import app.render7.Logger;

@SuppressLint("ViewConstructor")
public class HYMTextureView extends TextureView implements HYMVideoView {

    private static final String TAG = "HYCMediaPlayer/TextureVideoView";
    private final String mDescription;

    /**
     * Non-null from availability until destruction or detach; the setters use it as their only
     * test for whether a report can be sent.
     */
    private SurfaceTexture mSurfaceTexture;
    private OnSurfaceListener mSurfaceListener;
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mScaleMode = 0;
    private int mVideoIndex = 0;
    private boolean mIsBaseView;

    public HYMTextureView(String id, Context context, boolean baseView) {
        super(context);
        mIsBaseView = baseView;
        mDescription = id;
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Logger.d(TAG, "onSurfaceTextureAvailable w:" + width + " h:" + height + " surfTex:" + surfaceTexture + " listener:" + mSurfaceListener + mDescription);
                mSurfaceTexture = surfaceTexture;
                mWidth = width;
                mHeight = height;
                // The first report for a new texture; a listener set later gets nothing until the
                // next size, mode or index change.
                if (mSurfaceTexture != null && mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode, mIsBaseView, mVideoIndex);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                Logger.d(TAG, "onSurfaceTextureSizeChanged w:" + width + " h:" + height + " surfTex:" + surfaceTexture + " listener:" + mSurfaceListener + mDescription);
                mSurfaceTexture = surfaceTexture;
                mWidth = width;
                mHeight = height;
                if (mSurfaceTexture != null && mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode, mIsBaseView, mVideoIndex);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Logger.d(TAG, "onSurfaceTextureDestroyed surfTex:" + surfaceTexture + " listener:" + mSurfaceListener + mDescription);
                // Reports the texture kept in the field rather than the argument, and only if one
                // is held, so a texture already cleared by onDetachedFromWindow is not reported
                // twice.
                if (mSurfaceListener != null && mSurfaceTexture != null) {
                    mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
                }
                mSurfaceTexture = null;
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    public View getView() {
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.d(TAG, "onDetachedFromWindow surfTex:" + mSurfaceTexture + " listener:" + mSurfaceListener + mDescription);
        // Clearing the field after the report makes a later onSurfaceTextureDestroyed skip its own
        // report.
        if (mSurfaceListener != null && mSurfaceTexture != null) {
            mSurfaceListener.onSurfaceDestroyed(mSurfaceTexture);
            mSurfaceTexture = null;
        }
        super.onDetachedFromWindow();
    }

    public void setParentSize(int width, int height) {
        Logger.d(TAG, "setParentSize width:" + width + " height:" + height + mDescription);
        mParentHeight = height;
        mParentWidth = width;
    }

    public void setSurfaceListener(OnSurfaceListener listener) {
        Logger.d(TAG, "setSurfaceListener listener:" + listener + mDescription);
        mSurfaceListener = listener;
    }

    public void setVideoIndex(int index) {
        Logger.d(TAG, "setVideoIndex index:" + index + " mIndex:" + mVideoIndex
                + " surf:" + mSurfaceTexture + " listener:" + mSurfaceListener + mDescription);
        // Same rule as the SurfaceView variant: the listener hears the new index before the field
        // is updated, and only if the value really changed.
        if (mVideoIndex != index) {
            if (mSurfaceTexture != null) {
                if (mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight,
                            mParentWidth, mParentHeight, mScaleMode, mIsBaseView, index);
                }
            }
        }
        mVideoIndex = index;
    }

    public void setVideoOffset(int offsetX, int offsetY, int width, int height) {
    }

    public void setVideoScaleMode(int mode) {
        Logger.d(TAG, "setVideoScaleMode mode:" + mode + " mMode:" + mScaleMode + ", baseView:" + mIsBaseView
                + " surf:" + mSurfaceTexture + " listener:" + mSurfaceListener + mDescription);
        // The new mode is passed directly because mScaleMode still holds the old one until the
        // assignment below.
        if (mScaleMode != mode) {
            if (mSurfaceTexture != null) {
                if (mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight,
                            mParentWidth, mParentHeight, mode, mIsBaseView, mVideoIndex);
                }
            }
        }
        mScaleMode = mode;
    }

}
