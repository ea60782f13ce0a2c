/*
 * Plays a looping frame-by-frame animation by swapping the view's background drawable through an
 * array of resource ids on a fixed delay. A single Runnable posted to the view's own message queue
 * shows the current frame, advances mPlayIndex, reposts itself, and reports each loop's start and
 * end to an optional listener. setAnimationRes must supply frames before startAnimation, and the
 * loop runs until stopAnimation or detachment removes the pending callback.
 */
package com.duowan.live.live.living.voicechat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.duowan.live.R;

public class FrameAnimationImageView extends AppCompatImageView {

    private int[] mFrameRes;
    private int mFrameDuration = 40; //一帧的时长，默认40ms
    /**
     * Index of the next frame to show; reset to 0 by stopAnimation and after each last frame.
     */
    private int mPlayIndex = 0;
    private AnimationListener mAnimationListener;

    public FrameAnimationImageView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FrameAnimationImageView(Context context) {
        this(context, null);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameAnimationImageView);
        mFrameDuration = typedArray.getResourceId(0, mFrameDuration);
        typedArray.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is removed before the frames are cleared so a queued run cannot index a
        // null array after detach.
        removeCallbacks(AnimationRunnable);
        mFrameRes = null;
        super.onDetachedFromWindow();
    }

    public void setAnimationRes(int[] res){
        mFrameRes = res;
    }

    public void startAnimation(){
        setVisibility(VISIBLE);
        // Removing any pending run first keeps a second call from starting a parallel chain; the
        // index is not reset, so playback resumes from the current frame.
        removeCallbacks(AnimationRunnable);
        play();
    }

    public void stopAnimation(){
        setVisibility(GONE);
        mPlayIndex = 0;
        removeCallbacks(AnimationRunnable);
    }


    /**
     * The first frame appears only after one mFrameDuration delay, and with no frames nothing is
     * posted at all.
     */
    private void play(){
        if(mFrameRes != null && mFrameRes.length != 0){
            postDelayed(AnimationRunnable, mFrameDuration);
        }
    }

    private Runnable AnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if(mPlayIndex < 0){
                mPlayIndex = 0;
            }

            // Brings the index back in range if the frame array was replaced by a shorter one
            // while playing.
            if(mPlayIndex > mFrameRes.length - 1){
                mPlayIndex = 0;
            }

            if(mPlayIndex == 0 && mAnimationListener != null){
                mAnimationListener.onAnimationStart();
            }

            setBackgroundResource(mFrameRes[mPlayIndex]);

            // Example with three frames at 40 ms: frames show at 40, 80 and 120 ms,
            // onAnimationStart fires at 40 and onAnimationEnd at 120, and the loop restarts at
            // 160; the next run is posted before onAnimationEnd, so a listener calling
            // stopAnimation cancels it.
            if(mPlayIndex == mFrameRes.length - 1){
                mPlayIndex = 0;
                play();
                if(mAnimationListener != null){
                    mAnimationListener.onAnimationEnd();
                }
            }else{
                mPlayIndex ++;
                play();
            }
        }
    };

    public void setAnimationListener(AnimationListener listener){
        mAnimationListener = listener;
    }

    public interface AnimationListener{
        void onAnimationStart();
        void onAnimationEnd();
    }

}
