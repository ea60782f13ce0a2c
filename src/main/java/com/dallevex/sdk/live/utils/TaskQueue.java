/*
 * Runs the library's tasks on a single-thread ScheduledThreadPoolExecutor and records each task in
 * mPending until it runs. A task calls runTask only if it can still remove itself from mPending.
 * So cancelTask and release, which drop entries under the same lock, stop a task whenever they
 * take it out first. A task posted before startQueue or after release is logged and dropped.
 */
package com.dallevex.sdk.live.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The thread on which the media library's tasks run. The library posts a task as
 * (flag, code, data, type), at once or after a timeout in milliseconds; each task runs back in the
 * library through runTask, and cancelTask drops the waiting tasks of a flag.
 */
public class TaskQueue {

    private static final String TAG = "TaskQueue";

    private ScheduledThreadPoolExecutor mExecutor;
    private final List<Task> mPending = new ArrayList<>();

    public synchronized void startQueue() {
        if (mExecutor == null) {
            // One thread, so tasks run one at a time, in order of when they fall due.
            mExecutor = new ScheduledThreadPoolExecutor(1);
        }
    }

    public void putToExecutor(long flag, long userId, long data, int type) {
        schedule(new Task(flag, userId, data, type), 0);
    }

    public void putToQueue(long flag, long code, long data, int type, int timeout) {
        // A negative timeout is treated as 0.
        schedule(new Task(flag, code, data, type), Math.max(timeout, 0));
    }

    public synchronized void cancelTask(long flag) {
        Iterator<Task> it = mPending.iterator();
        while (it.hasNext()) {
            Task task = it.next();
            if (task.flag == flag) {
                if (task.future != null) {
                    // cancel(false) does not interrupt a running task; removing it from mPending
                    // is what stops one that is about to run.
                    task.future.cancel(false);
                }
                it.remove();
            }
        }
    }

    public synchronized void release() {
        if (mExecutor != null) {
            // shutdownNow drops the waiting tasks and interrupts the worker; clearing mPending
            // makes any task still starting skip runTask.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        mPending.clear();
    }

    private synchronized void schedule(Task task, int delayMs) {
        if (mExecutor == null) {
            YCLog.info(TAG, "queue not started, task dropped, flag " + task.flag);
            return;
        }
        // Added before scheduling, under this lock, so even a 0 ms task finds itself pending when
        // take runs.
        mPending.add(task);
        task.future = mExecutor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    private synchronized boolean take(Task task) {
        // Gives true only to the first remover, so a task that was cancelled or cleared gets false
        // and does not run.
        return mPending.remove(task);
    }

    private native void runTask(long flag, long code, long data, int type);

    private class Task implements Runnable {
        final long flag;
        final long code;
        final long data;
        final int type;
        ScheduledFuture<?> future;

        Task(long flag, long code, long data, int type) {
            this.flag = flag;
            this.code = code;
            this.data = data;
            this.type = type;
        }

        @Override
        public void run() {
            if (!take(this)) {
                return;
            }
            try {
                runTask(flag, code, data, type);
            } catch (Throwable e) {
                YCLog.error(TAG, "runTask failed, flag " + flag, e);
            }
        }
    }
}
