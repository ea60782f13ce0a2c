/*
 * Runs launch tasks on three Worker queues and on the main thread. Normal tasks wait in a buffer
 * until postFinish has been called and both important workers are idle with empty queues.
 * checkFinish then releases them to the Normal worker, and once the Normal queue drains,
 * allFinished runs. Workers report drained queues through the static listener set in the
 * constructor. The expected order is init, then postRunnable calls, then postFinish or
 * waitingForFinish; posts made after that are rejected.
 */
package com.duowan.auk.launch;

import android.os.Handler;
import android.os.Looper;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: Worker和Launcher保持强依赖关系, Worker相关API不对外暴露
 */
class Launcher {

    private static final String TAG = Launcher.class.getSimpleName();

    private static Launcher msInstance = new Launcher();


    /**
     * Held weakly so registering does not keep the listener alive; only the latest registration is
     * kept.
     */
    private WeakReference<StateChangeListener> mListener = null;
    private boolean mPostFinish = false;
    private AtomicBoolean mImportantDone = new AtomicBoolean(false);
    /**
     * Holds Normal tasks posted before the important phase ends; it is guarded by this object's
     * monitor.
     */
    private List<Runnable> mBuffer = new ArrayList<>();
    private Handler mHandler = null;
    private CountDownLatch mWait = null;


    private Launcher() {
        Worker.setOnFinishListener(new Worker.OnFinishListener() {
            @Override
            public void onFinish(Worker worker) {
                // Important workers trigger the completion check only once postFinish has set the
                // flag, so queues that empty early do not end the launch.
                if (Worker.Important.equals(worker) || Worker.ImportantUnordered.equals(worker)) {
                    if (mPostFinish) {
                        Launcher.this.checkFinish();
                    }
                } else if (Worker.Normal.equals(worker)) {
                    // A drained Normal queue ends everything only after the important phase has
                    // completed.
                    if (mPostFinish && mImportantDone.get()) {
                        allFinished();
                    }
                } else {
                    BaseApi.crashIfDebug("Work error !!!!!!!!!!!!!!!");
                }
            }
        });


    }

    private void allFinished() {
        L.info(TAG, "allFinished: ");
        if (mListener != null) {
            StateChangeListener listener = mListener.get();
            if (listener != null) {
                listener.onStateChange(StateChangeListener.State.AllDone);
            }
        }
        // All three workers are stopped once everything is done; they must be init'd again before
        // reuse.
        Worker.Important.quit();
        Worker.ImportantUnordered.quit();
        Worker.Normal.quit();
    }


    private void checkFinish() {
        if (!Worker.Important.isRunning() && Worker.Important.getTaskCount() == 0
                && !Worker.ImportantUnordered.isRunning() && Worker.ImportantUnordered.getTaskCount() == 0) {
            // Launcher完成事件, 触发时机
            if (mImportantDone.get()) {
                // Guards against a second notification when both important workers report empty
                // queues.
                return;
            }
            mImportantDone.set(true);
            if (mWait != null) {
                mWait.countDown();
            }
            if (mListener != null) {
                StateChangeListener listener = mListener.get();
                if (listener != null) {
                    listener.onStateChange(StateChangeListener.State.ImportantFinish);
                }
            }
            // The buffer is drained under the same lock as postRunnable's Normal branch, after the
            // flag is set. A task is therefore either seen by this loop or posted directly, and
            // never left in the buffer.
            synchronized (this) {
                for (Runnable runnable : mBuffer) {
                    Worker.Normal.postRunnable(runnable);
                }
                mBuffer.clear();
            }
        }
    }


    public static Launcher instance() {
        return msInstance;
    }


    public void init() {
        mPostFinish = false;
        mImportantDone.set(false);
        Worker.Important.init();
        Worker.ImportantUnordered.init();
        Worker.Normal.init();
    }

    public boolean isLaunchDone() {
        return mImportantDone.get();
    }

    public boolean isPostFinish() {
        return mPostFinish;
    }

    /**
     * The empty Important task is queued after 100 ms and makes the Important worker run a pass
     * and report an empty queue. That report starts checkFinish even when no important work
     * remains.
     */
    public void postFinish() {
        mPostFinish = true;
        Worker.Important.postRunnable(new Runnable() {
            @Override
            public void run() {

            }
        }, 100);
    }

    public void postRunnable(final Runnable runnable, LaunchType type) {
        try {
            if (mPostFinish) {
                throw new RuntimeException("can not post task after postfinish() called");
            }
            switch (type) {
                case UiDelay:
                    if (mHandler == null) {
                        mHandler = new Handler(Looper.getMainLooper());
                    }
                    mHandler.post(runnable);
                    break;
                case Normal:
                    synchronized (this) {
                        // Example: before completion a Normal task goes into mBuffer and waits;
                        // after completion it goes straight to the Normal worker.
                        if (mImportantDone.get()) {
                            Worker.Normal.postRunnable(runnable);
                        } else {
                            mBuffer.add(runnable);
                        }
                    }
                    break;
                case Important:
                    Worker.Important.postRunnable(runnable);
                    break;

                case ImportantUnordered:
                    Worker.ImportantUnordered.postRunnable(runnable);
                    break;

            }
        } catch (Throwable e) {
            // Any failure is reported here, including posting after postFinish or to an
            // uninitialised worker. Normal tasks still run, on a new thread outside the worker.
            BaseApi.crashIfDebug("postRunnable error: " + e.getMessage());
            L.error(this, e);
            if (type.equals(LaunchType.Normal)) {
                Thread thread = ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                }, "\u200bcom.duowan.auk.launch.Launcher"), "\u200bcom.duowan.auk.launch.Launcher");
                thread.start();
            }
        }
    }


    public void registListener(StateChangeListener listener) {
        this.mListener = new WeakReference<>(listener);
    }

    public void waitingForFinish() {
        // Has no effect once postFinish was called or the important phase has completed.
        if (!mPostFinish && !mImportantDone.get()) {
            if (mWait == null) {
                postFinish();
                mWait = new CountDownLatch(1);
            }
            try {
                // Blocks the caller for at most 2000 ms and carries on after a timeout.
                if (!mWait.await(2000, TimeUnit.MILLISECONDS)) {
                    BaseApi.crashIfDebug("waitingForFinish, timeout");
                }
            } catch (Exception e) {
                L.error(this, e);
            }
            mWait = null;
        }
    }


}
