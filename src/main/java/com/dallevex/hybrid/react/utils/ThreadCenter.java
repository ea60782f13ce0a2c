/*
 * Gives access to the main looper and two background HandlerThreads, one for crash handling and
 * one for posting work. Each thread and its Handler is created lazily on first use, with
 * double-checked locking on the class, so later callers share the same instances. The assert
 * methods compare the caller's looper with a thread's looper, creating that thread if it does not
 * exist yet.
 */
package com.dallevex.hybrid.react.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.facebook.react.bridge.AssertionException;

public final class ThreadCenter {

    /**
     * Throws AssertionException when called from any thread other than the crash thread.
     */
    public static void assertOnCrashThread() {
        if (crashThread().getLooper() != Looper.myLooper()) {
            throw new AssertionException("not on crash thread");
        }
    }

    public static void assertOnPostThread() {
        if (postThread().getLooper() != Looper.myLooper()) {
            throw new AssertionException("not on post thread");
        }
    }

    private static Handler sCrashHandler;

    public static Handler crashHandler() {
        if (sCrashHandler == null) {
            synchronized (ThreadCenter.class) {
                if (sCrashHandler == null) {
                    sCrashHandler = new Handler(crashThread().getLooper());
                }
            }
        }
        return sCrashHandler;
    }

    private static HandlerThread sCrashThread;

    private static HandlerThread crashThread() {
        if (sCrashThread == null) {
            synchronized (ThreadCenter.class) {
                if (sCrashThread == null) {
                    sCrashThread = newHandlerThread("oak-react-crash-thread", Process.THREAD_PRIORITY_BACKGROUND);
                }
            }
        }
        return sCrashThread;
    }

    public static boolean isOnUiThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private static Handler sMainHandler;

    public static Handler mainHandler() {
        if (sMainHandler == null) {
            synchronized (ThreadCenter.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    /**
     * The thread is started before it is returned because HandlerThread.getLooper returns null for
     * a thread that is not alive. Once the thread is running, getLooper blocks until the looper is
     * ready. Both threads run at background priority and are built through the Booster
     * instrumentation classes, with the same extra string argument.
     */
    private static HandlerThread newHandlerThread(String name, int priority) {
        final ShadowHandlerThread thread = new ShadowHandlerThread(name, priority, "\u200bcom.huya.hybrid.react.utils.ThreadCenter");
        ShadowThread.setThreadName(thread, "\u200bcom.huya.hybrid.react.utils.ThreadCenter").start();
        return thread;
    }

    private static Handler sPostHandler;

    public static Handler postHandler() {
        if (sPostHandler == null) {
            synchronized (ThreadCenter.class) {
                if (sPostHandler == null) {
                    sPostHandler = new Handler(postThread().getLooper());
                }
            }
        }
        return sPostHandler;
    }

    private static HandlerThread sPostThread;

    private static HandlerThread postThread() {
        if (sPostThread == null) {
            synchronized (ThreadCenter.class) {
                if (sPostThread == null) {
                    sPostThread = newHandlerThread("oak-react-post-thread", Process.THREAD_PRIORITY_BACKGROUND);
                }
            }
        }
        return sPostThread;
    }

    /**
     * Runs synchronously when already on the main thread; otherwise it posts to the main looper,
     * so the runnable may run after this method returns.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isOnUiThread()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

}
