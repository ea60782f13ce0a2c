/*
 * Schedules a single delayed event. start posts one Runnable on a Handler, and when it runs it
 * sends an EventTimeout carrying this Timer through ArkUtils.send, so listeners can tell which
 * timer fired. It does not repeat, and stop cancels a pending post.
 */
package com.duowan.live.one.util;

import android.os.Handler;

import com.duowan.auk.ArkUtils;

public class Timer {
    public class EventTimeout {
        public Timer mTimer;

        EventTimeout(Timer timer)
        {
            this.mTimer = timer;
        }
    }

    private Handler mHandler;
    private Runnable mRunnable;

    private int mMSecs = 0;

    /**
     * Only stores the delay; nothing is scheduled here, and the next start overwrites the value.
     */
    public void setInterval(int msecs) {
        mMSecs = msecs;
    }

    public int interval() {
        return mMSecs;
    }

    public void start(int msecs) {
        if (null == mHandler) {
            // new Handler() binds to the calling thread's Looper, so the first start must come
            // from a thread that has one.
            mHandler = new Handler();
        }
        if (null == mRunnable) {
            mRunnable = new Runnable()
            {  
                @Override
                public void run() {
                    ArkUtils.send(new EventTimeout(Timer.this));
                }
            };
        }

        this.mMSecs = msecs;

        // The same Runnable is reused, so calling start twice before it fires queues two events,
        // and a single stop removes both.
        mHandler.postDelayed(mRunnable, mMSecs);
    }

    public void stop() {
        if (null != mHandler && null != mRunnable) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
