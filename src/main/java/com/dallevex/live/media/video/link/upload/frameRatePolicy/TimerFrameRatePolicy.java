/*
 * Re-emits the most recent texture at a fixed rate instead of at the caller's put rate. start
 * creates a Handler on the calling thread, which needs a Looper, and a Timer whose ticks post
 * callbacks to that Handler. put only records the latest texture id, and each callback reports it
 * with a fresh System.nanoTime pts. Two counters track posted versus run callbacks, so ticks are
 * skipped when the Handler thread falls more than MAX_FRAME_SIZE behind.
 */
package com.dallevex.live.media.video.link.upload.frameRatePolicy;

import android.os.Handler;

import com.duowan.auk.util.L;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public class TimerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "TimerFrameRatePolicy";
    // 捕获队列
    private static final int MAX_FRAME_SIZE = 100;

    private int mTextureId = -1;

    private Handler mHandler;

    // 生产
    private AtomicLong mProduceFrameCount = new AtomicLong(0);
    // 消费
    private AtomicLong mConsumeFrameCount = new AtomicLong(0);


    private Timer mTimer;

    private Listener mListener;

    @Override
    public void start(int frameRate) {
        // A second start while running is ignored, so the first frame rate stays in effect until
        // stop.
        if (mTimer == null) {
            mHandler = new Handler();

            mProduceFrameCount.set(0);
            mConsumeFrameCount.set(0);
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeout();
                }
            }, 0, (1000 / frameRate));
        }
    }

    @Override
    public void stop() {
        if (mTimer != null) {
            mProduceFrameCount.set(0);
            mConsumeFrameCount.set(0);

            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            // Also drops callbacks that were posted but have not run yet.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void put(int textureId, long pts) {
        // Only the latest id is kept; the given pts is ignored and replaced when the frame is
        // emitted.
        mTextureId = textureId;
    }

    @Override
    public void setListener(IFrameRatePolicy.Listener listener) {
        mListener = listener;
    }


    private void timeout() {
        if (mHandler != null && mTimer != null) {
            // Example: with 205 produced and 104 consumed, 205 > 104 + 100, so this tick posts
            // nothing.
            if (mProduceFrameCount.get() > (mConsumeFrameCount.get() + MAX_FRAME_SIZE)) {
                L.error(TAG, "distance of mProduceFrameCount and mConsumeFrameCount is more than MAX_FRAME_SIZE, so drop it.");
                return;
            }

            mProduceFrameCount.addAndGet(1L);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mConsumeFrameCount.addAndGet(1L);
                    // A null mTimer means stop ran after this post, so nothing is emitted; -1
                    // means put has not been called yet.
                    if (mTimer != null && mListener != null && mTextureId != -1) {
                        long pts = System.nanoTime();
                        mListener.onResult(mTextureId, pts);
                    }
                }
            });
        }
    }

}
