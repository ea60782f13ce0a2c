package com.dallevex.live.sytavex.helper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a heart-beat task on its own timer thread, named by the prefix plus a counter
 * ("VolumeHelperThread-1", ...). cancel() stops the thread; the next schedule() starts a new one.
 */
public class TimeHeartHelper {
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private final String namePrefix;
    private Timer timer;

    public TimeHeartHelper(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public synchronized void schedule(TimerTask task, long delay, long period) {
        if (timer == null) {
            timer = new Timer(namePrefix + THREAD_COUNT.incrementAndGet(), true);
        }
        timer.schedule(task, delay, period);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
