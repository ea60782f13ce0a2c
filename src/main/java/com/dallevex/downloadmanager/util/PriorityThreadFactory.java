/*
 * Creates threads that set their Android thread priority before running their task, named from a
 * prefix with an optional running number.
 */
package com.dallevex.downloadmanager.util;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 and is atomic, so threads created concurrently still get distinct numbers.
     */
    private final AtomicInteger mThreadNumber = new AtomicInteger(1);
    private final String mPrefix;
    private final int mThreadPriority;
    private final boolean mAddThreadNumber;

    public PriorityThreadFactory(int threadPriority, String prefix) {
        this(threadPriority, prefix, true);
    }

    public PriorityThreadFactory(int threadPriority, String prefix, boolean addThreadNumber) {
        mThreadPriority = threadPriority;
        mPrefix = prefix;
        mAddThreadNumber = addThreadNumber;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // setThreadPriority affects the calling thread, so it has to run inside the
                    // new thread rather than in newThread. If it fails, the task still runs at the
                    // thread's default priority.
                    android.os.Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                    //ignore
                }

                runnable.run();
            }
        };

        // With numbering, prefix "dl" gives "dl#1", then "dl#2"; without it, every thread is named
        // just "dl".
        String name = mAddThreadNumber ? (mPrefix + "#" + mThreadNumber.getAndIncrement()) : mPrefix;
        return new ShadowThread(wrapperRunnable, name, "\u200bcom.huya.downloadmanager.util.PriorityThreadFactory");
    }
}
