/*
 * Counts down a whole-minute exit delay on the Handler's thread. start records the start time and
 * posts three runnables: a per-second tick reporting remaining time, an alert 30 seconds before
 * the end, and the end callback. mSum doubles as the running flag, so cancelAll zeroing it makes
 * any tick already queued do nothing. The listener must be set before start, since every runnable
 * calls it unchecked.
 */
package com.duowan.live.one.util;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

/**
 * @desc: 定时关闭计时器
 */
public class AutoExitTimer {

    private static final String TAG = AutoExitTimer.class.getSimpleName();
    /**
     * Built with no Looper argument, so it posts to the thread that constructs this object.
     */
    private Handler mHandler = new Handler();

    /**
     * 倒计时总时长，为0表示未计时
     */
    private long mSum;
    private long mStartTime;
    private TimerListener mTimerListener;
    private Status mStatus = Status.INITIAL;


    /**
     * 结束前30秒发出警报
     */
    public static final int TIME_ALERT_BEFORE_EXIT = 1000 * 30;

    private void scheduleTimer() {
        cancelTimers();
        mHandler.postDelayed(mEndRunnable, mSum);
        // For start(5), mSum is 300000, so the alert fires at 270000 ms and the end at 300000 ms.
        mHandler.postDelayed(mAlertRunnable, mSum - TIME_ALERT_BEFORE_EXIT);
    }

    private void scheduleCountDown() {
        cancelCountDown();
        mHandler.post(mCounterDownRunnable);
    }

    private Runnable mCounterDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSum != 0) {
                long passed;// 已经过的时间，从start起算
                long remaining;
                long sleepTime;// 距下次唤醒的延时
                boolean next = true;

                remaining = getRemaining();
                passed = mSum - remaining;

                Log.d(TAG, "remaining time :" + remaining);
                if (remaining <= 0) {
                    next = false;
                }
                // A remaining of exactly 0 is still reported once before ticking stops.
                if (remaining >= 0) {
                    mTimerListener.onCountDown(remaining);
                }
                if (next) {
                    // Aims at the next whole second after start, because getPassed floors to
                    // seconds: with start at 10000 and now at 12500, passed is 2000 and the next
                    // tick waits 500 ms, so ticks stay aligned instead of drifting.
                    sleepTime = mStartTime + passed + 1000;
                    sleepTime -= SystemClock.uptimeMillis();
                    mHandler.postDelayed(this, sleepTime);
                }
            }
        }
    };
    private Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            // cancelAll resets the status to INITIAL, so STOPPED must be set after it.
            cancelAll();
            mStatus = Status.STOPPED;
            mTimerListener.onTimeEnd();
        }
    };
    private Runnable mAlertRunnable = new Runnable() {
        @Override
        public void run() {
            mStatus = Status.ALERTED;
            mTimerListener.onAlert();
        }
    };

    private void cancelTimers() {
        mHandler.removeCallbacks(mEndRunnable);
        mHandler.removeCallbacks(mAlertRunnable);
    }

    private void cancelCountDown() {
        mHandler.removeCallbacks(mCounterDownRunnable);
    }


    public void start(int minutes) {
        // Zero minutes acts as a cancel.
        if (minutes != 0) {
            mStatus = Status.RUNNING;
            mSum = minutes * 60 * 1000;
            mStartTime = SystemClock.uptimeMillis();
            scheduleCountDown();
            scheduleTimer();
        } else {
            cancelAll();
        }
    }

    public void setCountDownEnabled(boolean enabled) {
        if (enabled) {
            // When idle, the posted tick does nothing because mSum is 0.
            scheduleCountDown();
        } else {
            cancelCountDown();
        }
    }

    public void setTimerListener(TimerListener l) {
        mTimerListener = l;
    }

    public void cancelAll() {
        mStatus = Status.INITIAL;
        mSum = 0;
        mStartTime = 0;
        cancelCountDown();
        cancelTimers();
    }

    public long getRemaining() {
        return mSum - getPassed();
    }

    public long getPassed() {
        long passed = 0;
        if (mStartTime != 0) {
            long now = SystemClock.uptimeMillis();
            passed = (((now - mStartTime) / 1000) * 1000);
        }
        return passed;
    }

    public Status getStatus() {
        return mStatus;
    }


    public interface TimerListener {
        void onCountDown(long remaining);

        void onAlert();

        void onTimeEnd();
    }

    public static enum Status {
        INITIAL,
        RUNNING,
        ALERTED,
        STOPPED
    }
}
