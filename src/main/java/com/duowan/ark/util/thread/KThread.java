/*
 * A plain Thread with the same handler chaining as KHThread, except that it keeps no crashed flag.
 * Unless raw or catch-disabled mode is on, the constructor installs an internal handler that logs
 * the error, calls the user handler stored by the overridden setter, then reports through
 * ThreadUtils. In raw or catch-disabled mode the setter installs the user handler directly.
 */
package com.duowan.ark.util.thread;

import com.didiglobal.booster.instrument.ShadowThread;

import app.trace.LogDelegate;

public class KThread extends Thread {
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public KThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, ShadowThread.makeThreadName(name, "\u200bcom.duowan.ark.util.thread.KThread"), stackSize);
        this.installUncaughtHandler();
    }

    public final void installUncaughtHandler() {
        if (!ThreadUtils.isRawMode() && !ThreadUtils.isCatchDisabled()) {
            // Calls super to bypass the overridden setter, which only stores the user handler in this mode.
            super.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public void uncaughtException(Thread t, Throwable e) {
                    LogDelegate.error("KThread", "uncaughtException thread:" + t + ", throwable:" + e, e);
                    if (KThread.this.getUserUncaughtHandler() != null) {
                        // The user handler runs before the ThreadUtils report, so that report is
                        // skipped if the user handler throws.
                        KThread.this.getUserUncaughtHandler().uncaughtException(t, e);
                    }
                    ThreadUtils.reportUncaughtException(t, e, "KThread");
                }
            });
        }

    }

    private Thread.UncaughtExceptionHandler getUserUncaughtHandler() {
        return this.uncaughtHandler;
    }

    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        this.uncaughtHandler = handler;
        if (ThreadUtils.isRawMode() || ThreadUtils.isCatchDisabled()) {
            super.setUncaughtExceptionHandler(handler);
        }
    }
    @Override
    public synchronized void start() {
        // Names containing kt, such as KThreadFactory's kt-1_pool-1, are kept; others get a KT_
        // prefix.
        if (!getName().contains("kt")) {
            setName(ShadowThread.makeThreadName("KT_" +  getName() , "\u200bcom.duowan.ark.util.thread.KThread"));
        }
        super.start();
    }
}
