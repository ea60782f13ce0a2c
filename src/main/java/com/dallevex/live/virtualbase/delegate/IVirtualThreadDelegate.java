package com.dallevex.live.virtualbase.delegate;

/**
 * Runs work on the host's io and network threads.
 */
public interface IVirtualThreadDelegate {
    void executeIoRunnable(Runnable runnable);

    void executeNetRunnable(Runnable runnable);
}
