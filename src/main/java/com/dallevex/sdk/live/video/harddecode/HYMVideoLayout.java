/*
 * A black, screen-on FrameLayout that holds at most one HYMVideoView child. It caches its own size
 * from onSizeChanged, plus the chosen scale mode and z-order flags. It pushes the size and scale
 * mode to whichever view is attached, both at attach time and whenever they change. The z-order
 * flags are only read inside addVideoView, so setZOrderOnTop and setZOrderMediaOverlay must be
 * called before a view is added to have any effect.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

public class HYMVideoLayout extends FrameLayout {

    private String TAG = "HYMediaPlayer/VideoLayout";

    private HYMVideoView mVideoView;

    private int mWidth;
    private int mHeight;
    private boolean mIsMediaOverlay = false;
    private boolean mIsOnTop = false;

    private HYConstant.ScaleMode mScaleType = HYConstant.ScaleMode.AspectFit;

    public HYMVideoLayout(Context context) {
        super(context);
        init();
    }

    public HYMVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HYMVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public String toString() {
        return "HYMVideoLayout@" + super.hashCode() + "{" +
                "mVideoView=" + mVideoView +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mScaleType=" + mScaleType +
                '}';
    }

    private void init(){
        // Keeps the display awake while the layout is shown. The opaque black fill shows wherever
        // the video does not cover the layout.
        setKeepScreenOn(true);
        setBackgroundColor(0xff000000);
    }

    void addVideoView(HYMVideoView videoView){
        mVideoView = videoView;

        // Clearing all children first means adding a second video view replaces the first instead
        // of stacking on it.
        removeAllViews();
        // Z-order can only be set on a SurfaceView. For other view types the flags are ignored.
        if(mVideoView instanceof SurfaceView) {
            YCLog.info(TAG,"addVideoView" + " setZOrderOnTop:" + mIsOnTop + " setZOrderMediaOverlay:" + mIsMediaOverlay + " parent:" + getParent());
            ((SurfaceView)mVideoView).setZOrderOnTop(mIsOnTop);
            ((SurfaceView)mVideoView).setZOrderMediaOverlay(mIsMediaOverlay);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(mVideoView.getView(), params);
        // The cached size and mode are pushed right away. A view added after layout would
        // otherwise get no size until the next onSizeChanged, which may never come.
        mVideoView.setParentSize(mWidth, mHeight);
        mVideoView.setVideoScaleMode(mScaleType);
    }

    void removeVideoView(){
        removeAllViews();
        mVideoView = null;
    }

    void setVideoScaleMode(HYConstant.ScaleMode type){
        mScaleType = type;

        // With no view attached, the mode is only stored, and addVideoView applies it later.
        if (mVideoView != null){
            mVideoView.setVideoScaleMode(type);
        }
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        mIsMediaOverlay = isMediaOverlay;
    }

    public void setZOrderOnTop(boolean isOnTop) {
        mIsOnTop = isOnTop;
    }

    /**
     * Equality is based on the attached view, the cached size and the scale mode, and hashCode
     * mixes the same four values. The z-order flags are not part of it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HYMVideoLayout that = (HYMVideoLayout) o;

        if (mWidth != that.mWidth) return false;
        if (mHeight != that.mHeight) return false;
        if (mVideoView != null ? !mVideoView.equals(that.mVideoView) : that.mVideoView != null)
            return false;
        return mScaleType == that.mScaleType;

    }

    @Override
    public int hashCode() {
        int result = mVideoView != null ? mVideoView.hashCode() : 0;
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mScaleType != null ? mScaleType.hashCode() : 0);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These values are saved even when no view is attached, so that a later addVideoView can
        // hand over the current size.
        mWidth = w;
        mHeight = h;

        if (mVideoView != null){
            mVideoView.setParentSize(mWidth, mHeight);
        }
    }
}
