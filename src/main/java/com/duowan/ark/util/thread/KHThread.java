/*
 * A HandlerThread whose uncaught-exception handling ThreadUtils decides at construction. Unless
 * raw or catch-disabled mode is on, an internal handler is installed that logs the error, marks
 * the thread crashed, calls any user handler and then reports to ThreadUtils. KHandlerThread reads
 * isCrashed to decide when to build a new thread.
 */
package com.duowan.ark.util.thread;

import android.os.HandlerThread;

import com.didiglobal.booster.instrument.ShadowThread;

import app.trace.LogDelegate;

public class KHThread extends HandlerThread {
    public boolean crashed = false;
    public Thread.UncaughtExceptionHandler userUncaughtHandler;

    public KHThread(String name, int priority) {
        super(ShadowThread.makeThreadName(name, "\u200bcom.duowan.ark.util.thread.KHThread"), priority);
        installUncaughtHandler();
    }

    public final void installUncaughtHandler() {
        if (!ThreadUtils.isRawMode() && !ThreadUtils.isCatchDisabled()) {
            super.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread t, Throwable e) {
                    LogDelegate.error("KHThread", "uncaughtException thread:" + t + ", throwable:" + e, e);
                    // Set before the user handler runs, so isCrashed turns true even if that
                    // handler throws.
                    KHThread.this.crashed = true;
                    if (KHThread.this.userUncaughtHandler != null) {
                        KHThread.this.userUncaughtHandler.uncaughtException(t, e);
                    }
                    ThreadUtils.reportUncaughtException(t, e, "KHThread");
                }
            });
        }

    }

    public boolean isCrashed() {
        return this.crashed;
    }

    /**
     * Stores a user handler instead of replacing the internal one; the internal one calls it. In
     * raw or catch-disabled mode there is no internal one, so the user handler is installed.
     */
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler userUncaughtHandler) {
        this.userUncaughtHandler = userUncaughtHandler;
        if (ThreadUtils.isRawMode() || ThreadUtils.isCatchDisabled()) {
            super.setUncaughtExceptionHandler(userUncaughtHandler);
        }
    }
    @Override
    public synchronized void start() {
        // Names containing KTU, the prefix KHandlerThread uses, are kept; any other name, such as
        // worker, becomes KH_worker before ShadowThread.makeThreadName is applied.
        if (!getName().contains("KTU")) {
            setName(ShadowThread.makeThreadName("KH_" +  getName() , "\u200bcom.duowan.ark.util.thread.KHThread"));
        }
            super.start();
    }
}
