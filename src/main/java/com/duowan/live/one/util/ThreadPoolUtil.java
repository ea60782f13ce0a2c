/*
 * Holds three process-wide executors in an enum singleton: a bounded pool for general async work,
 * a one-thread queue for ordered work, and a single-thread scheduler for delayed and repeating
 * work. init must run first; until then, and after any uninit, the static helpers log an error and
 * drop the task or return null. init and both teardown paths are synchronized and create or clear
 * each executor only when its field is in the matching state, so repeated calls do nothing extra
 * and an init after uninit builds fresh executors.
 */
package com.duowan.live.one.util;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.duowan.auk.util.L;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public enum ThreadPoolUtil {
    INSTANCE;

    static final String TAG = "ThreadPoolUtil";

    private static final String THREAD_NAME_PREFIX = "TPU-";
    /**
     * These sizes are read only when init builds the normal pool, so changing them afterwards
     * takes effect only after an uninit and a new init.
     */
    public static int CORE_POOL_SIZE = 1;
    public static int MAXIMUM_POOL_SIZE = 8;
    /**
     * With one core thread, further tasks queue until eight are waiting, and only then are extra
     * threads added, up to eight; e.g. with every thread busy, the seventeenth task in flight (8
     * running + 8 queued) is rejected.
     */
    public static int MAXIMUM_QUEUE_SIZE = 8;
    public static int KEEP_ALIVE_TIME = 60; //60 seconds
    private ThreadPoolExecutor NORMAL_EXECUTOR = null;
    private ThreadPoolExecutor SINGLE_EXECUTOR = null;
    private ScheduledExecutorService SCHEDULED_EXECUTOR = null;

    /**
     * Runs the task on the normal pool; a task rejected because the pool is full is only logged by
     * the pool's handler, so the caller gets no signal that it was dropped.
     */
    public static void executorAsync(Runnable runnable) {
        if (runnable == null) {
            L.error(TAG, "runnable == null");
            return;
        }
        ThreadPoolExecutor executor = INSTANCE.NORMAL_EXECUTOR;
        if (executor == null) {
            L.error(TAG, "INSTANCE.NORMAL_EXECUTOR == null");
            return;
        }
        executor.execute(runnable);
    }

    public static ThreadPoolExecutor getNormalExecutor() {
        return INSTANCE.NORMAL_EXECUTOR;
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        return INSTANCE.SCHEDULED_EXECUTOR;
    }

    public static ThreadPoolExecutor getSingleExecutor() {
        return INSTANCE.SINGLE_EXECUTOR;
    }

    /**
     * Returns null rather than throwing when the task is null or the scheduler is absent, so
     * callers must null-check the future before cancelling it.
     */
    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            L.error(TAG, "runnable == null");
            return null;
        }
        ScheduledExecutorService service = INSTANCE.SCHEDULED_EXECUTOR;
        if (service == null) {
            L.error(TAG, "INSTANCE.SCHEDULED_EXECUTOR == null");
            return null;
        }
        return service.schedule(runnable, delay, timeUnit);
    }

    /**
     * The delay argument is the period between start times; runs of one task never overlap, so a
     * run that overruns the period delays the next, and an exception in a run stops all later
     * runs.
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            L.error(TAG, "runnable == null");
            return null;
        }
        ScheduledExecutorService service = INSTANCE.SCHEDULED_EXECUTOR;
        if (service == null) {
            L.error(TAG, "INSTANCE.SCHEDULED_EXECUTOR == null");
            return null;
        }
        return service.scheduleAtFixedRate(runnable, initialDelay, delay, timeUnit);
    }

    /**
     * Here the delay is measured from the end of one run to the start of the next, unlike
     * scheduleAtFixedRate.
     */
    public static ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            L.error(TAG, "runnable == null");
            return null;
        }
        ScheduledExecutorService service = INSTANCE.SCHEDULED_EXECUTOR;
        if (service == null) {
            L.error(TAG, "INSTANCE.SCHEDULED_EXECUTOR == null");
            return null;
        }
        return service.scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
    }

    /**
     * Tasks run one at a time in submission order on the single worker, and the unbounded queue
     * means none are rejected while the executor is live.
     */
    public static void singleAsync(Runnable runnable) {
        if (runnable == null) {
            L.error(TAG, "runnable == null");
            return;
        }
        ThreadPoolExecutor executor = INSTANCE.SINGLE_EXECUTOR;
        if (executor == null) {
            L.error(TAG, "INSTANCE.SINGLE_EXECUTOR == null");
            return;
        }
        executor.execute(runnable);
    }

    public synchronized void init() {
        if (NORMAL_EXECUTOR == null) {
            //rejected runnables are only logged
            NORMAL_EXECUTOR = new ShadowThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<>(MAXIMUM_QUEUE_SIZE),
                    new ThreadFactory() {
                        // Counts from 1, so workers are named TPU-1, TPU-2 and so on.
                        private final AtomicInteger mCount = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable runnable) {//Creates each numbered worker thread
                            return new ShadowThread(runnable, THREAD_NAME_PREFIX + mCount.getAndIncrement(),
                                    "\u200bcom.duowan.live.one.util.ThreadPoolUtil$1");
                        }
                    }, new RejectedExecutionHandler() {//Logs the rejected task
                @Override
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                    L.error(TAG, "Task " + runnable.toString() + " rejected from " + executor.toString());
                }
            }, "\u200bcom.duowan.live.one.util.ThreadPoolUtil", true);
            //let idle core threads time out
            NORMAL_EXECUTOR.allowCoreThreadTimeOut(true);
        }
        if (SINGLE_EXECUTOR == null) {
            // Core and maximum size are both 1 with an unbounded queue; core timeout is not
            // enabled here, so the one thread stays alive while idle.
            SINGLE_EXECUTOR = new ShadowThreadPoolExecutor(1, 1,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new ShadowThread(r, "SingleTh", "\u200bcom.duowan.live.one.util.ThreadPoolUtil$3");
                        }
                    }, new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                    L.error(TAG, "Task " + runnable.toString() + " rejected from " + executor.toString());
                }
            }, "\u200bcom.duowan.live.one.util.ThreadPoolUtil", true);
        }
        if (SCHEDULED_EXECUTOR == null) {
            SCHEDULED_EXECUTOR = ShadowExecutors.newOptimizedSingleThreadScheduledExecutor("\u200bcom.duowan.live.one.util.ThreadPoolUtil");
        }
        L.info(TAG, "init");
    }

    /**
     * Defaults to the graceful shutdown.
     */
    public void uninit() {
        uninit(false);
    }

    /**
     * Interrupts running tasks and discards queued ones, then clears each field so the static
     * helpers report the executor as missing.
     */
    public synchronized void uninitNow() {
        if (NORMAL_EXECUTOR != null) {
            NORMAL_EXECUTOR.shutdownNow();
            NORMAL_EXECUTOR = null;
        }
        if (SINGLE_EXECUTOR != null) {
            SINGLE_EXECUTOR.shutdownNow();
            SINGLE_EXECUTOR = null;
        }
        if (SCHEDULED_EXECUTOR != null) {
            SCHEDULED_EXECUTOR.shutdownNow();
            SCHEDULED_EXECUTOR = null;
        }
    }

    /**
     * Lets running and already-queued tasks finish but accepts no new ones; clearing the field at
     * once means later submissions are logged and dropped by the helpers instead of reaching the
     * closing executor.
     */
    public synchronized void uninitSlow() {
        if (NORMAL_EXECUTOR != null) {
            NORMAL_EXECUTOR.shutdown();
            NORMAL_EXECUTOR = null;
        }
        if (SINGLE_EXECUTOR != null) {
            SINGLE_EXECUTOR.shutdown();
            SINGLE_EXECUTOR = null;
        }
        if (SCHEDULED_EXECUTOR != null) {
            SCHEDULED_EXECUTOR.shutdown();
            SCHEDULED_EXECUTOR = null;
        }
    }

    public void uninit(boolean isForce) {
        L.info(TAG, "uninit now:" + isForce);
        if (isForce) {
            uninitNow();
        } else {
            uninitSlow();
        }
    }
}
