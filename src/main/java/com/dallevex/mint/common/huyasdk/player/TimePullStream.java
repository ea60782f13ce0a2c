/*
 * Periodically asks a listener to pull the stream again when no video data has arrived. A
 * PeriodicTask runs pullRunnable every pullIntervalMs. Each run consumes the hasVideoData flag set
 * by markVideoDataAvailable and calls onPullStream only if the flag was already clear. Both sides
 * access the flag under lock.
 */
package com.dallevex.mint.common.huyasdk.player;

import android.util.Log;

import log.MintLogFacade;
import util2.PeriodicTask;

/**
 * 隔一段时间拉取流
 *
 */
public class TimePullStream {
    private static final String TAG = "TimePullStream";

    public boolean hasVideoData = true; //是否有视频数据
    public final Object lock = new Object();
    public PeriodicTask timer = new PeriodicTask();
    public Listener listener;
    public interface Listener {
        void onPullStream();
    }
    public int pullIntervalMs = 3000; //无视频数据时拉流的间隔

    public void markVideoDataAvailable() {
        synchronized (lock) {
            this.hasVideoData = true;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPullIntervalMs(int pullIntervalMs) {
        this.pullIntervalMs = pullIntervalMs;
    }

    public void start() {
        MintLogFacade.info(TAG, "start");
        synchronized (lock) {
            hasVideoData = true;
        }
        // The interval is read here, so setPullIntervalMs takes effect only on the next start.
        // Because the flag was reset to true first, the first tick never pulls.
        timer.startPeriodic(pullIntervalMs, pullRunnable);
    }

    public void stop() {
        MintLogFacade.info(TAG, "stop");
        timer.cancel();
    }

    public Runnable pullRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lock) {
                // With 3000 ms ticks, data marked at 1 s is consumed at the 3 s tick; if nothing
                // is marked before 6 s, the 6 s tick pulls.
                if (hasVideoData) {
                    Log.i(TAG, "has video data, so return.");
                    hasVideoData = false;
                    return;
                }
            }

            // The listener is called outside the lock, after the flag check has finished.
            if (listener != null) {
                MintLogFacade.info(TAG, "has no video data, onPullStream");
                listener.onPullStream();
            }
        }
    };
}
