/*
 * Runs posted tasks on a lazily rebuilt KHThread that quits after a period without use. getHandler
 * cancels the pending idle check and rebuilds the thread if it quit, crashed or died, and
 * postRunnable then posts a wrapped task and restarts the idle countdown. The idle checker runs on
 * the worker's own looper and, under the same lock as getHandler, clears the handler and thread
 * and sets quitPending. In normal mode, wrapped tasks and callbacks rethrow exceptions until their
 * class has failed a set number of times; after that, further exceptions are logged and swallowed.
 */
package com.duowan.ark.util.thread;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowThread;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.trace.LogDelegate;

public class KHandlerThread implements HandlerWrapper {
    public KHThread thread;
    public CallbackHandler handler;
    public Handler.Callback callback;
    public Thread.UncaughtExceptionHandler uncaughtHandler;
    public String name;
    public AtomicBoolean quitPending;
    public ConcurrentHashMap<Class, Integer> exceptionCounts;
    /**
     * Maps each original Runnable to its wrapper from wrapping until the wrapper's run finishes.
     */
    public ConcurrentHashMap<Runnable, Runnable> wrappedRunnables;
    public HashMap<String, Integer> pendingNames;
    public Runnable idleChecker;
    /**
     * Used as a postDelayed delay, so this is 60000 ms of idleness before the worker quits.
     */
    public static volatile long sIdleTimeout = 60000L;
    public static volatile boolean sIdleCheckDisabled;

    public KHandlerThread(String name) {
        this(name, 0);
    }

    public KHandlerThread(String name, int priority) {
        this.quitPending = new AtomicBoolean(false);
        this.exceptionCounts = new ConcurrentHashMap<>();
        this.wrappedRunnables = new ConcurrentHashMap<>();
        this.pendingNames = new HashMap<>();
        // Runs under the instance lock, so it cannot interleave with getHandler; once it has run,
        // needsRecreate is true and the next getHandler builds a new thread.
        this.idleChecker = new Runnable() {
            @Override
            public void run() {
                synchronized (KHandlerThread.this) {
                    KHandlerThread.this.quitPending.set(true);
                    KHandlerThread.this.handler = null;
                    if (KHandlerThread.this.thread != null) {
                        KHandlerThread.this.thread.quit();
                        KHandlerThread.this.thread = null;
                        LogDelegate.info("KHandlerThread", "check idle to quit:%s, the Looper:%s, the MessageQueue:%s", Thread.currentThread(), Looper.myLooper(), Looper.myLooper().getQueue());
                    }

                    LogDelegate.debug("KHandlerThread", "afterExecute mCheckRunnable");
                }
            }
        };
        this.name = name;
        this.createThread(name, null, priority);
    }

    @TargetApi(23)
    public final void scheduleIdleCheck(long delay) {
        if (sIdleCheckDisabled) return ;
        // Not synchronized, so the handler is copied once and only the copy is used; the idle
        // checker may clear the field at any time.
        Handler h = this.handler;
        if (h != null && !this.quitPending.get()) {
            // Removing the earlier checker first keeps at most one pending, so each call restarts
            // the countdown.
            h.removeCallbacks(this.idleChecker);
            long timeout = sIdleTimeout;
            // With delay 5000 the checker fires after 65000 ms; a negative delay adds nothing,
            // giving 60000 ms.
            if (delay >= 0L) {
                timeout += delay;
            }

            h.postDelayed(this.idleChecker, timeout);
        }
    }

    @TargetApi(23)
    public final synchronized Handler getHandler() {
        // Cancels the countdown so the thread cannot quit between returning the handler and the
        // caller posting to it; postRunnable restarts it.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.idleChecker);
        }
        if (this.needsRecreate()) {
            // A rebuilt thread always gets priority 10, not the priority given to the constructor.
            this.createThread(this.name, this.callback, 10);
        }
        return this.handler;
    }

    public Handler.Callback wrapCallback(final Handler.Callback callback) {
        if (!ThreadUtils.isCatchDisabled() && !ThreadUtils.isRawMode()) {
            return callback == null ? null : new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    boolean handled = false;

                    try {
                        handled = callback.handleMessage(msg);
                    } catch (final Exception ex) {
                        // Counts are kept per class in a map shared with wrapRunnable. cnt is the
                        // count before this failure, so with a maximum of 3 the first three
                        // failures are rethrown and the fourth onward are logged, with handled
                        // left false.
                        Class callbackClass = callback.getClass();
                        Integer cnt = KHandlerThread.this.exceptionCounts.get(callbackClass);
                        if (cnt != null) {
                            KHandlerThread.this.exceptionCounts.put(callbackClass, cnt + 1);
                        } else {
                            KHandlerThread.this.exceptionCounts.put(callbackClass, 1);
                        }

                        if (cnt == null || cnt < ThreadUtils.getMaxCrashCount()) {
                            // A rethrown exception leaves the looper, ends the thread and reaches
                            // KHThread's handler, which marks it crashed so the next getHandler
                            // rebuilds it.
                            throw ex;
                        }
                        LogDelegate.error("KHandlerThread", String.format("not reportCustomError: {callbackClass=%s, cnt=%s, message=%s}", callbackClass, cnt+1, msg), ex);
                    }

                    return handled;
                }
            };
        } else {
            return callback;
        }
    }

    public final Runnable wrapRunnable(final Runnable runnable) {
        if (!ThreadUtils.isCatchDisabled() && !ThreadUtils.isRawMode()) {
            Runnable wrapper = new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (final Exception ex) {
                        Class runnableClass = runnable.getClass();
                        Integer cnt = KHandlerThread.this.exceptionCounts.get(runnableClass);
                        if (cnt != null) {
                            KHandlerThread.this.exceptionCounts.put(runnableClass, cnt + 1);
                        } else {
                            KHandlerThread.this.exceptionCounts.put(runnableClass, 1);
                        }

                        if (cnt == null || cnt < ThreadUtils.getMaxCrashCount()) {
                            throw ex;
                        }

                        LogDelegate.error("KHandlerThread", String.format("not reportCustomError: {runnableClass=%s, cnt=%s}", runnableClass, cnt+1), ex);
                    } finally {
                        // Runs on success, on rethrow and on swallow, so the map entry never
                        // outlives the run.
                        KHandlerThread.this.wrappedRunnables.remove(runnable);
                    }

                }
            };
            this.wrappedRunnables.put(runnable, wrapper);
            return wrapper;
        } else {
            return runnable;
        }
    }

    @TargetApi(23)
    public final void createThread(String name, Handler.Callback callback, int priority) {
        // The KTU- prefix makes KHThread.start keep this name without adding KH_.
        KHThread thread = new KHThread("KTU-" + name + "-h", priority);
        // The thread must be started before getLooper, which waits until the thread has made its
        // looper.
        ShadowThread.setThreadName(thread, "\u200bcom.duowan.ark.util.thread.KHandlerThread").start();
        this.handler = this.new CallbackHandler(thread.getLooper(), callback);
        this.thread = thread;
        if (this.uncaughtHandler != null) {
            thread.setUncaughtExceptionHandler(this.uncaughtHandler);
        }

        // Cleared before scheduleIdleCheck, which does nothing while a quit is pending.
        this.quitPending.set(false);
        this.scheduleIdleCheck(0L);
        if (this.handler != null) {
            if (this.thread != null) {
                Looper looper = this.thread.getLooper();
                LogDelegate.info("KHandlerThread", "create thread:%s, the Looper:%s, the MessageQueue:%s, the Handler:%s", this.thread.getName(), looper, looper != null ? looper.getQueue() : null, this.handler);
            }

        }
    }

    public final boolean needsRecreate() {
        return this.quitPending.get() || this.thread == null || this.thread.isCrashed()  || !this.thread.isAlive();
    }

    public boolean postRunnable(Runnable runnable) {
        Handler handler = this.getHandler();
        boolean success = false;
        if (handler != null) {
            // Posting restarts the idle countdown that getHandler cancelled.
            success = handler.post(wrapRunnable(runnable));
            this.scheduleIdleCheck(0L);
        } else {
            // If no handler is returned, the task runs on the single shared handler instead.
            success = SharedHandler.getHandler().post(wrapRunnable(runnable));
        }

        return success;
    }

    public static class SharedHandler {
        /**
         * Created once, when SharedHandler is first used.
         */
        public static Handler handler = ThreadUtils.createHandler("KHandlerThread");

        public SharedHandler() {
        }

        public static Handler getHandler() {
            return handler;
        }
    }

    public class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper, Callback callback) {
            // Only the callback is wrapped; messages it leaves unhandled reach the empty
            // handleMessage and are dropped.
            super(looper, KHandlerThread.this.wrapCallback(callback));
        }

        public void handleMessage(Message msg) {
        }
    }
}
