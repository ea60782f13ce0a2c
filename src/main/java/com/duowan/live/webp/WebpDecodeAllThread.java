/*
 * Runs queued decode tasks one after another on a single thread. When the queue is empty,
 * checkTask waits up to 5000 ms for addTask to notify. If the queue is still empty after that
 * wait, run sets mIsFinish and the thread ends, so a task added after isFinish returns true is
 * never run here.
 */
package com.duowan.live.webp;

import com.duowan.auk.util.L;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WebpDecodeAllThread extends Thread {
    private static final String TAG = WebpDecodeAllThread.class.getSimpleName();
    private static final int WAIT_TIME = 5000;

    private boolean mIsStart;
    private volatile boolean mIsFinish;
    private final Queue<WebpDecodeAllRunnable> mRunnableQueue = new ConcurrentLinkedQueue<>();
    private final Object mWaitObject = new Object();
    private long mThreadId;

    public WebpDecodeAllThread() {
        super("\u200bcom.duowan.live.webp.WebpDecodeAllThread");
    }

    @Override
    public void run() {
        mThreadId = Thread.currentThread().getId();
        checkTask();

        while (true) {
            WebpDecodeAllRunnable runnable = mRunnableQueue.poll();
            if (runnable == null) {
                synchronized (mWaitObject) {
                    // This check holds the same lock addTask holds while offering, so a concurrent
                    // task is either seen here, which loops again, or added after finishing.
                    if (mRunnableQueue.isEmpty()) {
                        mIsFinish = true;
                        break;
                    }
                }
                continue;
            }

            L.info(TAG, "start run: " + mThreadId);
            runnable.run();
            L.info(TAG, "end run: " + mThreadId);
            checkTask();
        }

        mIsFinish = true;

    }

    /**
     * Waits only when nothing is queued. notifyAll from addTask wakes it early, and an interrupt
     * is just printed.
     */
    private void checkTask() {
        WebpDecodeAllRunnable decodeRunnable = mRunnableQueue.peek();
        if (decodeRunnable == null) {
            synchronized (mWaitObject) {
                try {
                    L.info(TAG, "start wait: " + mThreadId);
                    mWaitObject.wait(WAIT_TIME);
                    L.info(TAG, "end wait: " + mThreadId);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void addTask(WebpDecodeAllRunnable runnable) {
        synchronized (mWaitObject) {
            mRunnableQueue.offer(runnable);
            mWaitObject.notifyAll();
        }
    }

    public boolean isFinish() {
        return mIsFinish;
    }

    public boolean isStart() {
        return mIsStart;
    }

    /**
     * Removing a queued task keeps it from running. stopDecode also ends a task that is already
     * decoding, at its next frame boundary.
     */
    public void removeTask(WebpDecodeAllRunnable runnable) {
        mRunnableQueue.remove(runnable);
        runnable.stopDecode();
    }

    @Override
    public synchronized void start() {
        super.start();
        mIsStart = true;
    }
}
