package com.dallevex.live.talnoto.task;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the tasks it is sent one after another, in the order sent, on its own thread (or on the main
 * thread for a task that asks for it); a task's duration is waited out before the next one starts.
 */
public class TaskQueue {
    private static final String TAG = "TaskQueue";

    private ExecutorService executor;

    /** The queue's thread starts with its first task; it does not keep the process alive. */
    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, TAG);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executor;
    }

    public void sendTask(final AbsTask task) {
        if (task == null) {
            return;
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (task.getCallInMainThread()) {
                        final CountDownLatch done = new CountDownLatch(1);
                        ArkValue.gMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    task.doTask();
                                } finally {
                                    done.countDown();
                                }
                            }
                        });
                        done.await();
                    } else {
                        task.doTask();
                    }
                    long duration = task.getDurationTimeMillis();
                    if (duration > 0) {
                        Thread.sleep(duration);
                    }
                } catch (Exception e) {
                    L.error(TAG, "task failed " + e);
                }
            }
        });
    }
}
