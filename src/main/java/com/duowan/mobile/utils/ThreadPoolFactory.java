package com.duowan.mobile.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared thread pools.
 */
public class ThreadPoolFactory {

    private static final ExecutorService sCachedThreadPool = Executors.newCachedThreadPool();

    /** One cached pool for short background jobs, shared by every caller. */
    public static ExecutorService getCachedThreadPool() {
        return sCachedThreadPool;
    }
}
