/*
 * Runs a single cancellable timeout on the main handler. startTiming cancels any pending run,
 * records the start time and posts timeOutRunnable after timeOutMillis; stopTiming removes it.
 * When it fires, onTimeOut measures the elapsed time and passes it to the listener, if one is set.
 */
package com.dallevex.live.tracker.statetracker;

import com.duowan.auk.ArkValue;

import tracker.TrackerLog;

public class TimeTracker {
    public long startTime;
    public long timeOutMillis = 90 * 1000;
    public TrackerListener listener;
    /**
     * One final instance, so removeCallbacks in cancelTimer finds exactly what startTiming posted.
     */
    public final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            triggerTimeOut(TimeTracker.this);
        }
    };

    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Takes effect only at the next startTiming; a timeout already posted keeps its old delay.
     */
    public void setTimeOutMillis(long timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
    }

    public static void triggerTimeOut(TimeTracker tracker) {
        tracker.onTimeOut();
    }

    public final void onTimeOut() {
        long elapsedTime = getElapsedTime();
        TrackerLog.infoWithCode("TimeTracker", "pridaTorTimeOut-------, time = " + elapsedTime, "TimeTracker", -1);
        if (listener != null) {
            listener.onTimeOut(elapsedTime);
        }
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    public void startTiming() {
        TrackerLog.info("TimeTracker", "startLive...");
        TrackerLog.infoWithCode("TimeTracker", "startLive...",  "TimeTracker", 0);
        // Cancelling first keeps a restart from leaving two pending timeouts.
        cancelTimer();
        startTime = System.currentTimeMillis();
        ArkValue.gMainHandler.postDelayed(timeOutRunnable, timeOutMillis);
    }

    public void stopTiming() {
        TrackerLog.info("TimeTracker", "stopTimer...");
        TrackerLog.infoWithCode("TimeTracker",  "stopTimer...",  "TimeTracker", 1);
        cancelTimer();
    }

    private void cancelTimer() {
        ArkValue.gMainHandler.removeCallbacks(timeOutRunnable);
    }

    public interface TrackerListener {
        void onTimeOut(long time);
    }
}
