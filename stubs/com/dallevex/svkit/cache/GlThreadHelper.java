package com.dallevex.svkit.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the video-edit engine's GL thread helper (SvKit's GL layer, no registry serves
 * it): runs work on the GL thread's handler and waits for it; with no handler (no GL thread runs on
 * the host) or on that thread already, the work runs on the caller's thread.
 */
public class GlThreadHelper {

    public static void runOnThread(Handler handler, Runnable task) {
        callOnThread(handler, () -> {
            task.run();
            return null;
        });
    }

    public static <T> T callOnThread(Handler handler, Callable<T> task) {
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            return call(task);
        }
        AtomicReference<T> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        boolean posted = handler.post(() -> {
            try {
                result.set(call(task));
            } finally {
                done.countDown();
            }
        });
        if (!posted) {
            return null;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result.get();
    }

    /**
     * Posts without waiting; with no handler the work runs at once.
     */
    public static void post(Handler handler, Runnable task) {
        if (handler == null) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void runOnGlThread(Thread glThread, Runnable task) {
        task.run();
    }

    private static <T> T call(Callable<T> task) {
        try {
            return task.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
