/*
 * Runs queued tasks one at a time; each enum constant owns one HandlerThread and one unbounded
 * queue. postRunnable enqueues a task and, when the worker is idle, posts the shared WorkRunnable
 * to the thread. That runnable drains the queue, then either posts itself again or reports the
 * empty queue to the static OnFinishListener. State moves from UNINIT to BLOCKED on init, switches
 * between BLOCKED and RUNNING around each task, and becomes DONE after quit. Posting requires init
 * first and fails after DONE.
 */
package com.duowan.auk.launch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

enum Worker {

    Important,
    ImportantUnordered,
    Normal;

    public static interface OnFinishListener {
        public void onFinish(Worker worker);
    }

    private static final int BLOCKED = 0;
    private static final int RUNNING = 1;
    private static final int DONE = 2;
    private static final int UNINIT = 3;


    public static class WorkRunnable implements Runnable {

        private WeakReference<Worker> mWeak;
        private boolean mFirst = true;

        public WorkRunnable(Worker outter) {
            mWeak = new WeakReference<Worker>(outter);
        }

        @Override
        public void run() {
            final Worker worker = mWeak.get();
            if (worker == null) {
                return;
            }
            // mFirst lets the Normal worker lower its thread priority only on the first pass of
            // this runnable.
            if (worker.equals(Worker.Normal) && mFirst) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                mFirst = false;
            }
            try {
                Runnable runnable = null;
                // The loop stops when the queue is empty at poll time or when quit has been
                // requested.
                do {
                    runnable = worker.pollTask();
                    if (runnable != null) {
                        // While RUNNING, postRunnable skips scheduling a pass because this loop
                        // will pick new tasks up, and Launcher's checkFinish treats the worker as
                        // busy.
                        worker.setState(RUNNING);
                        try {
                            runnable.run();
                        } catch (Throwable e) {
                            L.error(this,e);
                        }
                        worker.setState(BLOCKED);
                    }
                } while (runnable != null && !worker.isFinish());

            } catch (Throwable e) {
                L.error( this,e);
            }
            // Reports an empty queue at the end of every pass that ends with one, so the listener
            // may be called many times per launch.
            if (worker.isTaskEmpty()) {
                if (mListener != null) {
                    mListener.onFinish(worker);
                }
                if (worker.isFinish()) {
                    worker.setState(DONE);
                    worker.onQuitThread();
                }
            } else if (worker.isFinish()) {
                worker.setState(DONE);
            } else {
                worker.postNext();
            }
        }
    }

    private static final String TAG = Worker.class.getSimpleName();

    private static OnFinishListener mListener;
    private Handler mHandler = null;
    private HandlerThread mThread = null;

    /**
     * There is one instance per worker, so removeCallbacks in onQuitThread can cancel pending
     * drain passes.
     */
    private Runnable mRunnable = new WorkRunnable(this);

    private BlockingQueue<Runnable> mTask = new LinkedBlockingQueue<Runnable>();

    private boolean mIsFinish = false;
    private AtomicInteger mState = new AtomicInteger(UNINIT);

    public void init() {
        // Re-init is allowed only after a quit has fully stopped the worker; calls on a live
        // worker change nothing.
        if (UNINIT == mState.get() || (mIsFinish && mState.get() == DONE)) {
            mState.set(BLOCKED);
            mIsFinish = false;
            mThread = new ShadowHandlerThread(name(), "\u200bcom.duowan.auk.launch.Worker");
            ShadowThread.setThreadName(mThread, "\u200bcom.duowan.auk.launch.Worker").start();
            // getLooper blocks until the started thread has its looper, so the handler is ready
            // when init returns.
            mHandler = new Handler(mThread.getLooper());
            L.info(TAG, "init_name : %s", name());
        }
    }

    private boolean isFinish() {
        return mIsFinish;
    }

    public boolean isRunning() {
        return RUNNING == mState.get();
    }

    private boolean isTaskEmpty() {
        return mTask.isEmpty();
    }

    private void onQuitThread() {
        // Fields are nulled before use, so a second call does nothing; quitSafely still delivers
        // messages that are already due.
        Handler handler = mHandler;
        mHandler = null;
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
        HandlerThread tmp = mThread;
        mThread = null;
        if (tmp != null) {
            tmp.quitSafely();
        }
    }

    private Runnable pollTask() {
        return mTask.poll();
    }

    private void postNext() {
        if (mHandler != null) {
            mHandler.post(mRunnable);
        }
    }

    public static void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    private void setState(int state) {
        mState.set(state);
    }

    public int getTaskCount() {
        return mTask.size();
    }

    /**
     * 投放后续任务不允许修改init标识
     */
    public void postRunnable(final Runnable runnable, long delay) {
        if (DONE == mState.get()) {
            throw new RuntimeException("Worker has already quit !");
        }
        if (UNINIT == mState.get()) {
            throw new RuntimeException("Worker need to be init first!");
        }
        Handler handler = mHandler;
        // Example: with delay 100 the task enters the queue only after 100 ms, through the
        // undelayed overload; with delay 0 it is queued at once.
        if (delay > 0 && handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postRunnable(runnable);
                }
            }, delay);
            return;
        }
        try {
            mTask.put(runnable);
        } catch (Throwable e) {
            L.error( this,e);
        }
        // Only an idle worker needs a drain pass scheduled; a RUNNING worker picks the task up in
        // its current loop.
        if (mState.get() == BLOCKED && mHandler != null) {
            mHandler.postDelayed(mRunnable, delay);
        }
    }

    public void quit() {
        L.info(TAG, "quit_name : %s,task.size %d", name(), mTask.size());
        mIsFinish = true;
        // A worker in the middle of a task stays RUNNING, and its drain loop sets DONE after that
        // task.
        mState.compareAndSet(BLOCKED, DONE);
        onQuitThread();
    }

    public void postRunnable(Runnable runnable) {
        if (DONE == mState.get()) {
            throw new RuntimeException("Worker has already quit !");
        }
        if (UNINIT == mState.get()) {
            throw new RuntimeException("Worker need to be init first!");
        }
        try {
            mTask.put(runnable);
        } catch (Throwable e) {
            L.error( this,e);
        }
        if (mState.get() == BLOCKED && mHandler != null) {
            mHandler.post(mRunnable);
        }
    }


}
