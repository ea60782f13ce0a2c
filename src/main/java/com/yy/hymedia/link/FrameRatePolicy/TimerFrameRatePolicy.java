/*
 * Emits frames at a fixed rate whatever the input rate. put only records the latest texture id,
 * and each Timer tick posts to a Handler, which calls the listener with that texture and a new
 * tick-count timestamp.
 */
package com.yy.hymedia.link.FrameRatePolicy;

import android.os.Handler;

import com.yy.hymedia.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TimerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "TimerFrameRatePolicy";

    private Listener mListener;
    private Timer mTimer;
    private Handler mHandler;
    private int mTextureId = -1;

    public TimerFrameRatePolicy() {

    }

    @Override
    public void start(int fps) {
        if (mTimer == null) {
            // Handler() uses the calling thread's Looper, so start must run on a Looper thread,
            // and onResult fires on that thread. The period is in whole milliseconds: fps 15 gives
            // 66 ms, and fps 0 throws ArithmeticException.
            mHandler = new Handler();

            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                                public void run() {
                                    timeout();
                                }
                            },
                    0, // run first occurrence immediately
                    1000 / fps); // run every 1 / fps seconds
        }
    }

    @Override
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            // Cancelling the timer does not drop runnables that were already posted, so they are
            // cleared here as well.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void put(int textureId, long timestampUs) {
        mTextureId = textureId;
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void timeout() {
        if (mHandler != null && mTimer != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // -1 means nothing has been put yet, so no output is produced before the first
                    // put.
                    if (mTimer != null && mListener != null && mTextureId != -1) {
                        long timestampUs = TimeUtil.getTickCountLong();
                        mListener.onResult(mTextureId, timestampUs);
                    }
                }
            });
        }
    }
}
