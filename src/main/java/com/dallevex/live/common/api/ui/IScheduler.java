package com.dallevex.live.common.api.ui;

/**
 * Posts work to the main thread, tied to the implementer's lifetime.
 */
public interface IScheduler {

    void removeRunnable(Runnable runnable);

    void runOnMainThread(Runnable runnable);

    void runOnMainThreadDelay(Runnable runnable, long delay);
}
