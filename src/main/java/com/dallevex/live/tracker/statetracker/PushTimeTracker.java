/*
 * Each startTiming cancels any pending timeout before reposting timeOutRunnable, so only the
 * latest push is timed. stopTiming and markSuccess both cancel it; markSuccess also logs the
 * elapsed time. A fired timeout is not reposted.
 */
package com.dallevex.live.tracker.statetracker;

import com.duowan.auk.ArkValue;

import tracker.TrackerLog;

/**
 * Times one push (0 HUYA, 1 RTMP) from start to success: a one-shot timeout posted on
 * ArkValue.gMainHandler tells the listener the elapsed milliseconds when the push has not
 * succeeded or stopped by then.
 */
public class PushTimeTracker {
    public long startTime;
    public int pushType;
    /**
     * The delay is read when startTiming posts, so setTimeOutMillis affects only later starts.
     */
    public long timeOutMillis = 90 * 1000;
    public TrackerListener listener;
    public final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            onTimeOut();
        }
    };

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    public void setTimeOutMillis(long timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
    }

    public void startTiming(int pushType) {
        this.pushType = pushType;
        TrackerLog.info("PushTimeTracker", "startTiming, pushType=" + pushType);
        cancelTimer();
        startTime = System.currentTimeMillis();
        ArkValue.gMainHandler.postDelayed(timeOutRunnable, timeOutMillis);
    }

    public void stopTiming() {
        TrackerLog.info("PushTimeTracker", "stopTiming...");
        cancelTimer();
    }

    public void markSuccess() {
        cancelTimer();
        TrackerLog.info("PushTimeTracker", "push success, pushType=" + pushType + ", time=" + (System.currentTimeMillis() - startTime));
    }

    public final void onTimeOut() {
        // Measured from the last startTiming; with the default delay this is about 90000.
        int elapsed = (int) (System.currentTimeMillis() - startTime);
        TrackerLog.info("PushTimeTracker", "push timeout, pushType=" + pushType + ", time=" + elapsed);
        // Without a listener the timeout is only logged.
        if (listener != null) {
            listener.onTimeOut(elapsed);
        }
    }

    private void cancelTimer() {
        ArkValue.gMainHandler.removeCallbacks(timeOutRunnable);
    }

    public interface TrackerListener {
        void onTimeOut(int time);
    }
}
