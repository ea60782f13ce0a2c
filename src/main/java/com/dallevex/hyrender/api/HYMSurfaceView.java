/*
 * Wraps a SurfaceView so that a rendering consumer, set through setSurfaceListener, learns about
 * the surface and the layout values it should draw with. The view registers itself as its holder's
 * callback: surfaceCreated keeps the holder, surfaceChanged records the surface size and reports
 * it, and surfaceDestroyed reports that the surface is going away. Between those callbacks the
 * setters store parent size, scale mode and video index. The mode and index setters also push a
 * fresh report when their value changes while a valid surface exists. Every report carries the
 * same fields, so the stored state is what the listener sees.
 */
package com.dallevex.hyrender.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.render7.Logger;

@SuppressLint("ViewConstructor")
public class HYMSurfaceView extends SurfaceView implements SurfaceHolder.Callback, HYMVideoView {

    private static final String TAG = "HYCMediaPlayer/HardVideoView";
    private final String mDescription;

    /**
     * Null until surfaceCreated runs; the change reports check it and the validity of its surface
     * before calling the listener.
     */
    private SurfaceHolder mSurfaceHolder;
    private HYMVideoView.OnSurfaceListener mSurfaceListener;
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mScaleMode = 0;
    private int mVideoIndex = 0;
    private boolean mIsBaseView;

    public HYMSurfaceView(String id, Context context, boolean baseView) {
        super(context);
        mIsBaseView = baseView;
        mDescription = id;
        // Registering here is what makes the three surface callbacks below run; without it the
        // listener would never hear about the surface.
        getHolder().addCallback(this);
    }

    public View getView() {
        return this;
    }

    /**
     * Only stores the values; they reach the listener with the next surface, mode or index change,
     * not at once.
     */
    public void setParentSize(int width, int height) {
        Logger.d(TAG, "setParentSize width:" + width + " height:" + height + mDescription);
        mParentHeight = height;
        mParentWidth = width;
    }

    public void setSurfaceListener(HYMVideoView.OnSurfaceListener listener) {
        Logger.d(TAG, "setSurfaceListener listener:" + listener + mDescription);
        mSurfaceListener = listener;
    }

    public void setVideoIndex(int index) {
        Logger.d(TAG, "setVideoIndex index:" + index + " mIndex:" + mVideoIndex
                + " holder:" + mSurfaceHolder + " listener:" + mSurfaceListener + mDescription);
        // Notifies only when the index changes and a valid surface exists. The listener gets the
        // new index before the field is stored.
        if (mVideoIndex != index) {
            if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                if (mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight,
                            mParentWidth, mParentHeight, mScaleMode, mIsBaseView, index);
                }
            }
        }
        // Stored even when no report went out, so a later surfaceChanged reports this index.
        mVideoIndex = index;
    }

    public void setVideoOffset(int offsetX, int offsetY, int width, int height) {
    }

    public void setVideoScaleMode(int mode) {
        Logger.d(TAG, "setVideoScaleMode mode:" + mode + " mMode:" + mScaleMode
                + " holder:" + mSurfaceHolder + " listener:" + mSurfaceListener + mDescription);
        // As in setVideoIndex, the new mode goes to the listener before the field is stored.
        if (mScaleMode != mode) {
            if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                if (mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight,
                            mParentWidth, mParentHeight, mode, mIsBaseView, mVideoIndex);
                }
            }
        }
        mScaleMode = mode;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.d(TAG, "surfaceChanged holder:" + holder + " w:" + width + " h:" + height + " baseView:" + mIsBaseView + " listener:" + mSurfaceListener + mDescription);
        mWidth = width;
        mHeight = height;
        // The listener sees the new size together with the scale mode and index already stored,
        // e.g. a change to 1920x1080 while mode 1 and index 2 are stored reports exactly those
        // values.
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight,
                        mParentWidth, mParentHeight, mScaleMode, mIsBaseView, mVideoIndex);
            }
        }
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Logger.d(TAG, "surfaceCreated holder:" + holder + ", baseView:" + mIsBaseView + mDescription);
        mSurfaceHolder = holder;
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.d(TAG, "surfaceDestroyed holder:" + holder + " baseView:" + mIsBaseView + " listener:" + mSurfaceListener + mDescription);
        // Passes the holder given to this callback, not the stored one, to the listener.
        if (mSurfaceListener != null && mSurfaceHolder.getSurface() != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }
}
