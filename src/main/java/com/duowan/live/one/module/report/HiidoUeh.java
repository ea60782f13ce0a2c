/*
 * Handles uncaught exceptions by notifying UEH and Report of the crash, then passing it on to the
 * handler that was default when it was built.
 */
package com.duowan.live.one.module.report;

import com.duowan.auk.app.UEH;

public class HiidoUeh implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mHandler = null;

    public HiidoUeh() {
        mHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        UEH.notifyJavaCrash();
        Report.reportCrashIfNeed(0L, ex);
        mHandler.uncaughtException(thread, ex);
    }
}
