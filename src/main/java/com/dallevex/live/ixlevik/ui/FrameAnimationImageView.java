/*
 * Runs the same frame-by-frame background loop as a postDelayed chain, but here the caller
 * controls it. Setting the array only stores it, start() shows the view and posts the first tick,
 * and stop() cancels the pending tick and rewinds to frame 0. Each tick shows a frame, advances or
 * wraps the index and posts the next one. Detaching from the window removes the pending tick and
 * clears the array, so a start() after that posts nothing until a new array is set.
 */
package com.dallevex.live.ixlevik.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Choreographer;

/**
 * 逐帧播放背景资源的动画控件
 */
public class FrameAnimationImageView extends AppCompatImageView {
    private Choreographer choreographer;
    /**
     * Milliseconds between ticks; 40 ms is 25 frames per second.
     */
    private int frameDelay = 40;
    private int[] animationRes;
    private AnimationListener listener;

    public FrameAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FrameAnimationImageView(Context context) {
        this(context, null);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        choreographer = Choreographer.getInstance();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending frame is removed; the runnable is kept so a later start() can post it.
        removeCallbacks(frameRunnable);
        animationRes = null;
        super.onDetachedFromWindow();
    }

    private int frameIndex;

    public void setAnimationRes(int[] resIds) {
        // Only stores the array; the index is not reset. A new, shorter array continues from the
        // current index, which the next tick wraps to 0 if it lies past the end.
        animationRes = resIds;
    }

    public void setFps(int fps) {
        // Integer division: 25 fps gives 40 ms and 30 fps gives 33 ms. A value of 0 throws
        // ArithmeticException.
        frameDelay = 1000 / fps;
    }

    /**
     * The pending tick is removed first so that repeated start() calls never stack two chains. The
     * index is kept, so start() after stop() begins at frame 0, while start() during playback goes
     * on from the current frame.
     */
    public void start() {
        setVisibility(VISIBLE);
        removeCallbacks(frameRunnable);
        scheduleNext();
    }

    /**
     * Rewinding to 0 makes the next start() show the first frame and fire onAnimationStart again.
     * Visibility is left unchanged.
     */
    public void stop() {
        frameIndex = 0;
        removeCallbacks(frameRunnable);
    }

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
        }
    };

    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            if (frameIndex < 0) {
                frameIndex = 0;
            }
            // Keeps the index within bounds before it picks a resource.
            if (frameIndex > animationRes.length - 1) {
                frameIndex = 0;
            }
            if (frameIndex == 0) {//首次播放动画
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }
            setBackgroundResource(animationRes[frameIndex]);
            // On the last frame the index returns to 0 and the next tick is posted before
            // onAnimationEnd fires. With 4 frames, the end event follows frame 3 and the start
            // event precedes the next frame 0.
            if (frameIndex == animationRes.length - 1) {//最后一帧后回到第一帧继续循环
                frameIndex = 0;
                scheduleNext();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            } else {
                frameIndex++;
                scheduleNext();
            }
        }
    };

    /**
     * A null array, for example after detaching, or an empty array posts nothing, which ends the
     * chain.
     */
    private void scheduleNext() {
        if (animationRes == null || animationRes.length == 0) {
            return;
        }
        postDelayed(frameRunnable, frameDelay);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }


    public interface AnimationListener {

        /**
         * 播放动画开始
         */
        void onAnimationStart();

        /**
         * 播放动画播放结束
         */
        void onAnimationEnd();
    }
}
