package com.dallevex.gallery.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The gallery's background thread: work that must stay off the UI thread (file copies).
 */
public class ThreadUtils {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "gallery-background");
        t.setDaemon(true);
        return t;
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The UI thread's handler, for work the gallery posts back to the screen. */
    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
