package util2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task at a fixed interval on its own thread until cancelled. Starting again replaces the
 * earlier schedule.
 */
public class PeriodicTask {
    private long intervalMs = 1000;
    private Runnable task;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    public void setInterval(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    /** Runs the task now and then every interval. */
    public synchronized void triggerNow() {
        schedule(0);
    }

    /** Runs the task after one interval and then every interval. */
    public synchronized void startPeriodic(long intervalMs, Runnable task) {
        this.intervalMs = intervalMs;
        this.task = task;
        schedule(intervalMs);
    }

    private void schedule(long initialDelayMs) {
        cancel();
        if (task == null || intervalMs <= 0) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        future = executor.scheduleAtFixedRate(task, initialDelayMs, intervalMs, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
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
