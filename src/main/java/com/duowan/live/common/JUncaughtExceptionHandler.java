/*
 * Catches an uncaught throwable, writes its stack trace to a log file on external storage when a
 * card is mounted, then hands the crash to the handler it wraps. The wrapped handler runs on a new
 * thread when the crash happened on the main thread, otherwise directly on the crashing thread.
 */
package com.duowan.live.common;

import android.os.Looper;

import com.duowan.live.utils.JDeviceUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class JUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    public JUncaughtExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable throwable) {
        // A null throwable is dropped here and never reaches the wrapped handler.
        if (throwable == null) {
            return;
        }
        // 1. collect info when crash happens
        StringWriter w = new StringWriter();
        throwable.printStackTrace(new PrintWriter(w));
        final String s = w.toString();
        // 2. write to file
        if (JDeviceUtil.isSdCardMounted()) {
            try {
                JLogWriter.writeLog("/yy/gamerecorder/logs", "uncaught_exception.txt", s);
            } catch (IOException e) {
                JLog.logException(Developer.Jagle, "sdcard not exsit", e);
            }
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                }
            }
        };

        // Thread ids are compared to tell whether the current thread is the main looper's thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            new Thread(r).start();
        } else {
            r.run();
        }
    }
}
