package com.dallevex.live.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A named timer that runs one task at a fixed period on its own thread, until stopped.
 */
public class ExecutorTimer {

    private final String name;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    public ExecutorTimer(String name) {
        this.name = name;
    }

    public synchronized boolean isRunning() {
        return future != null && !future.isDone();
    }

    /**
     * Runs the task after delay ms, then every period ms. A task already scheduled is replaced.
     */
    public synchronized void schedule(Runnable task, long delay, long period) {
        stop();
        executor = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, name));
        future = executor.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }
}
