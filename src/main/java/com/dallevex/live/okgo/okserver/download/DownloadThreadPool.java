/*
 * Builds a download executor on first use and reuses it afterwards, with a priority queue, named
 * threads and a rejection policy.
 */
package com.dallevex.live.okgo.okserver.download;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.live.okgo.okserver.task.PriorityBlockingQueue;
import com.dallevex.live.okgo.okserver.task.XExecutor;
import com.dallevex.live.okgo.okserver.thread.ThreadPoolExecutor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadThreadPool {

    /**
     * These settings are read only when the executor is created, so changing them after the first
     * getExecutor call has no effect.
     */
    public int maxPoolSize = 8;
    public int corePoolSize = 1;
    public int keepAliveSeconds = 5;
    public TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * volatile lets the unlocked first check see a fully built executor published by another
     * thread.
     */
    public volatile XExecutor executor;

    /**
     * Double-checked creation: the lock is the class object, so it is shared by every
     * DownloadThreadPool, while each instance keeps its own executor.
     */
    public XExecutor getExecutor() {
        if (executor == null) {
            // Threads are named down-1, down-2 and so on; a counter made by a call that loses the
            // race is never used.
            final AtomicInteger threadCount = new AtomicInteger(1);
            synchronized (DownloadThreadPool.class) {
                if (executor == null) {
                    XExecutor created = new XExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, timeUnit,
                            new PriorityBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable r) {
                                    return new ShadowThread(r, "down-" + threadCount.getAndIncrement(),
                                            "\u200bcom.huya.live.okgo.okserver.download.DownloadThreadPool$1");
                                }
                            },
                            new ThreadPoolExecutor.RejectedPolicy());
                    // The single core thread also exits after 5 idle seconds, so an idle pool can
                    // drop to zero threads.
                    created.allowCoreThreadTimeOut(true);
                    executor = created;
                }
            }
        }
        return executor;
    }
}
