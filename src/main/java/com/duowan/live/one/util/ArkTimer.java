/*
 * Lazily created singleton around one java.util.Timer whose daemon thread runs every scheduled
 * task in turn, so a slow task delays the others and the thread does not keep the process alive.
 */
package com.duowan.live.one.util;

import java.util.Timer;
import java.util.TimerTask;

public class ArkTimer {

    private Timer mTimer;
    private static ArkTimer mInstance;

    public static synchronized ArkTimer instance() {
        if (mInstance == null) {
            mInstance = new ArkTimer();
        }
        return mInstance;
    }

    private ArkTimer() {
        mTimer = new Timer("ark timer", true);
    }

    public void schedule(TimerTask task, long delay, long period) {
        mTimer.schedule(task, delay, period);
    }

    public void schedule(TimerTask task, long delay) {
        mTimer.schedule(task, delay);
    }
}
