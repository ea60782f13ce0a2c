/*
 * Builds numbered, non-daemon KThreads at one priority for a thread pool, attaching a handler that
 * logs uncaught exceptions and forwards them to the handler given to the constructor.
 */
package com.duowan.ark.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.trace.LogDelegate;

public class KThreadFactory implements ThreadFactory {
    public static final String TAG = "KThreadFactory";
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber;
    private final String nameSuffix;
    private final int priority;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

    public KThreadFactory() {
        // Priority 5 is Thread.NORM_PRIORITY.
        this(null, 5);
    }

    public Thread newThread(Runnable r) {
        // Combines the per-factory counter with the pool suffix, so the third thread of the second
        // factory is kt-3_pool-2.
        String name = "kt-" + this.threadNumber.getAndIncrement() + this.nameSuffix;
        KThread t = new KThread(this.group, r, name, 0L);
        // A new thread takes its daemon flag from the creating thread; this forces non-daemon.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }

        t.setPriority(this.priority);
        // Goes through KThread's setter, so in normal mode this runs after KThread's own logging;
        // in raw or catch-disabled mode it replaces it.
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogDelegate.error(TAG, "uncaughtException thread:" + t + ", throwable:" + e);
                if (mUncaughtExceptionHandler != null) {
                    mUncaughtExceptionHandler.uncaughtException(t, e);
                }
            }
        });
        LogDelegate.info(TAG, "KThread production, name is ["+name+"], priority is "+t.getPriority());
        return t;
    }

    public KThreadFactory(Thread.UncaughtExceptionHandler handler, int priority) {
        this.threadNumber = new AtomicInteger(1);
        this.mUncaughtExceptionHandler = handler;
        SecurityManager s = System.getSecurityManager();
        this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // poolNumber is static, so every factory gets a different suffix.
        this.nameSuffix = "_pool-" + poolNumber.getAndIncrement();
        this.priority = priority;
    }
}
