/*
 * Base class for renderers that tracks the render lifecycle and reports it through a render
 * listener and a size listener. Both listeners start as no-op objects, so callbacks can fire
 * before any listener is set. start clears the first-render flag. Subclasses then call
 * renderStartIfNeed on each frame, so that onRenderStart and the current size are sent once per
 * start, and again after a stall. renderStatistic is meant to be called often. It logs counters
 * every 5 seconds and raises onRenderStop once when a whole interval passes with no draws.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.concurrent.Semaphore;

public abstract class HYMVideoRender {

    protected final String TAG;
    protected String mDescription = "";
    protected HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderStart() {
        }

        @Override
        public void onRenderMosaicIsEnd(boolean isEnd) {
        }

        @Override
        public void onRenderStop(long timeMs) {
        }
    };
    protected HYMediaPlayer.OnVideoSizeListener mSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    };

    protected boolean mIsFirstRender = false;
    protected boolean mIsRenderStop = false;
    protected int mDrawCount = 0;
    protected int mTotalCount = 0;
    protected int mLastVideoWidth = 0;
    protected int mLastVideoHeight = 0;
    protected long mLastLogTime = 0;
    protected boolean mEnableRender = true;

    /**
     * Starts with zero permits, so any acquire blocks until a matching release.
     */
    protected Semaphore mRemoveSurfaceSem = new Semaphore(0);

    public HYMVideoRender(String tag,String description){
        TAG = tag;
        mDescription = description;
    }

    public void setRenderListener(HYMediaPlayer.OnRenderListener listener){
        YCLog.info(TAG,"setRenderListener:" + listener + mDescription);
        mRenderListener = listener;
    }

    public void enableRender(boolean enable){
        YCLog.info(TAG, "enableRender:" + enable + mDescription);
        mEnableRender = enable;
    }

    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener){
        YCLog.info(TAG,"setVideoSizeListener:" + listener + mDescription);
        mSizeListener = listener;
    }

    public void start(){
        YCLog.info(TAG,"start" + mDescription);
        mIsFirstRender = false;
    }

    abstract public void release();

    /**
     * The hooks below do nothing by default. Subclasses override only the features they support.
     */
    public void setVideoHeader(HYMVideoHeader videoHeader){}

    public void addOutputSurface(HYOutputSurface hyOutputSurface){}

    public void removeOutputSurface(HYOutputSurface hyOutputSurface){}

    public String getStatisticString(){return "";}

    public boolean isRenderStop(){return false;}

    public void setUseDoubleScreen(boolean isUse){}

    public void setUseAsteroid(boolean isUse){}

    public void setRotate(float yaw,float roll,float initYaw){}

    public void setScale(float scale){}

    public void setVRStyle(HYConstant.VRStyle style){}

    abstract public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener);

    public void renderStatistic() {
        // Example: on the first call mLastLogTime is 0, so the 5000 ms check passes at once. The
        // log is written, but the stop check is skipped because mLastLogTime is 0. From then on,
        // each pass comes at least 5 s after the one before.
        if(System.currentTimeMillis() - mLastLogTime >= 5000) {
            // The count is read into the message before getStatisticString runs. Subclass versions
            // may change the counters as a side effect.
            YCLog.info(TAG,"renderStatistic" + " count:" + mDrawCount + " total:" + mTotalCount + " isRenderStop:" + mIsRenderStop + getStatisticString() + mDescription);

            // The mIsRenderStop check makes onRenderStop fire only once per stall.
            // renderStartIfNeed clears the flag when drawing resumes.
            if (mDrawCount == 0 && mLastLogTime != 0 && !mIsRenderStop) {
                mRenderListener.onRenderStop(5000);
                mIsRenderStop = true;
            }

            mLastLogTime = System.currentTimeMillis();
            mDrawCount = 0;
            mTotalCount = 0;
        }
    }

    abstract public boolean hasRenderTarget();

    public void renderStartIfNeed() {
        // Fires on the first frame after start, or on the first frame after a reported stop. It
        // only fires when a render target exists, so frames decoded with nowhere to show them do
        // not count as a start.
        if ((!mIsFirstRender || mIsRenderStop) && hasRenderTarget()){
            YCLog.info(TAG,"onRenderStart" + mDescription);
            mRenderListener.onRenderStart();
            // The last known size is sent again, so a listener set up after the size was first
            // reported still learns it.
            mSizeListener.onVideoSizeChanged(mLastVideoWidth,mLastVideoHeight);

            mIsFirstRender = true;
            mIsRenderStop = false;
        }
    }

    public void onVideoSizeChangedIfNeed(int width,int height){
        // Listeners are called only when the width or the height really changes. Example: going
        // from 0x0 to 1280x720 fires once, and a repeated 1280x720 fires nothing.
        if(mLastVideoWidth != width || mLastVideoHeight != height){
            YCLog.info(TAG, "onVideoSizeChanged oW:" + mLastVideoWidth + " oH:" + mLastVideoHeight + " nW:" + width
                    + " nH:" + height
                    + mDescription);
            mLastVideoWidth = width;
            mLastVideoHeight = height;

            mSizeListener.onVideoSizeChanged(mLastVideoWidth,mLastVideoHeight);
        }
    }
}
