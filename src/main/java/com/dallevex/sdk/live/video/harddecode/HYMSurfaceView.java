/*
 * Wraps an Android SurfaceView so that its surface lifecycle reaches an OnSurfaceListener. The
 * holder saved in surfaceCreated is what the later callbacks read. Each size change, and each
 * change of scale mode, forwards the surface together with the last stored size, parent size and
 * mode, but only while the surface is valid.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

@SuppressLint("ViewConstructor")
class HYMSurfaceView extends SurfaceView implements SurfaceHolder.Callback, HYMVideoView {
    private static final String TAG = "HYMediaPlayer/HardVideoView";
    private int mParentWidth = 0;
    private int mParentHeight = 0;
    private SurfaceHolder mSurfaceHolder;
    private int mWidth = 0;
    private int mHeight = 0;
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    private OnSurfaceListener mSurfaceListener;
    private String mDescription;

    HYMSurfaceView(String description, Context context) {
        super(context);
        mDescription = description;
        getHolder().addCallback(this);
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener listener) {
        YCLog.info(TAG, "setSurfaceListener listener:" + listener + mDescription);
        mSurfaceListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceCreated holder:" + holder + mDescription);
        // Later callbacks use this saved holder rather than the one they are passed.
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int w, int h) {
        YCLog.info(TAG, "surfaceChanged holder:" + holder + " w:" + w + " h:" +h + " listener:" + mSurfaceListener + mDescription);
        // The size is stored even when the surface is invalid, so a later scale-mode change still
        // reports it.
        mWidth = w;
        mHeight = h;
        if (mSurfaceHolder == null || mSurfaceHolder.getSurface() == null
                || !mSurfaceHolder.getSurface().isValid()) {
            return;
        }
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceDestroyed holder:" + holder + " listener:" + mSurfaceListener + mDescription);
        // This reads the saved holder, so it relies on surfaceCreated having run first; the
        // surface passed on comes from the holder given to this callback.
        if (mSurfaceListener != null && mSurfaceHolder.getSurface() != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setParentSize(int w, int h) {
        YCLog.info(TAG, "setParentSize width:" + w + " height:" + h + mDescription);
        // The parent size is only stored here; it reaches the listener with the next surface
        // change or scale-mode change.
        mParentHeight = h;
        mParentWidth = w;
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode mode:" + mode + " mMode:" + mScaleMode + " holder:" + mSurfaceHolder  + " listener:" + mSurfaceListener + mDescription);
        // A repeated mode sends nothing. A new mode is sent at once when the surface is valid, and
        // it is stored either way so that the next surfaceChanged uses it.
        if (mScaleMode != mode) {
            if (mSurfaceHolder != null) {
                Surface surface = mSurfaceHolder.getSurface();
                if (surface != null && surface.isValid()) {
                    if (mSurfaceListener != null) {
                        mSurfaceListener.onSurfaceChanged(surface, mWidth, mHeight, mParentWidth, mParentHeight, mode);
                    }
                }
            }
        }
        mScaleMode = mode;
    }

    @Override
    public void setVideoOffset(int top,int bottom,int left,int right) {
    }
}
