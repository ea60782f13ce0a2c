/*
 * Sends Runnables either to the main thread through one shared Handler or to one shared cached
 * thread pool.
 */
package com.dallevex.mtp.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main-thread and worker-thread helpers.
 */
public class ThreadUtils {

    /**
     * Bound to the main looper when the class loads, so the class can first be used from any
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so tasks from
     * runAsync do not wait for each other.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable r) {
        // On the main thread r runs before this returns; post, by contrast, queues it on MAIN even
        // there.
        if (isMainThread()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void runDelayed(Runnable r, long delayMs) {
        postDelayed(r, delayMs);
    }

    /**
     * Drops only pending posts of this same Runnable instance on MAIN, delayed ones included; work
     * handed to WORKER is not affected.
     */
    public static void removeCallbacks(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    public static void runAsync(Runnable r) {
        WORKER.execute(r);
    }

    public static void execute(Runnable r) {
        runAsync(r);
    }

    public static void runOnWorker(Runnable r) {
        runAsync(r);
    }
}
