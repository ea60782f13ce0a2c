/*
 * Owns a download HandlerThread and a service HandlerThread, and routes Runnables to them or to
 * the main handler according to the task's type. onStart schedules thread creation through
 * startYService. onStop quits both threads, clears their handlers and resets mStarted. post,
 * postDelayed and removeCallbacks each pick a thread id with threadIdOf, then hand off to postTo
 * or removeCallbacksFrom. The service and download handlers stay null until the delayed creation
 * has run.
 */
package com.duowan.live.one.framework.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.module.Module;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.module.yysdk.Event_SDK;

public class ServiceModule extends BaseModule {

    protected boolean mStarted = false;
    private HandlerThread mDownloadThread = null;
    private Handler mDownloadHandler = null;
    private HandlerThread mServiceThread = null;
    private Handler mServiceHandler = null;

    @Override
    public void onStart() {
        super.onStart();
        startYService();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopThreads();
        mStarted = false;
    }

    /**
     * mStarted is cleared in onStop, so only the first call after each stop schedules thread
     * creation. A start after onStop recreates the threads.
     */
    public void startYService() {
        if (mStarted) return;
        mStarted = true;

        // Threads are created 50 ms later on the main thread; until then mServiceHandler and
        // mDownloadHandler are null, so tasks for ids 0 and 1 should be posted only after
        // App_ServiceStarted.
        BaseApp.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.debug("startup", "run initialization task");
                createThreads();

                // Sent after both handlers exist, so listeners of this event can already post
                // tasks.
                Event_SDK.App_ServiceStarted.send();
            }
        }, 50);
    }

    private void createThreads() {
        mDownloadThread = new HandlerThread("DownloadThread");
        mDownloadThread.start();
        mDownloadHandler = new Handler(mDownloadThread.getLooper());

        mServiceThread = new HandlerThread("ServiceThread");
        mServiceThread.start();
        mServiceHandler = new Handler(mServiceThread.getLooper());
    }

    private void stopThreads() {
        // The null checks let onStop run even when the threads were never created.
        if (mDownloadThread != null) {
            // HandlerThread.quit discards messages that have not been delivered yet, so tasks
            // still queued on this thread never run.
            mDownloadThread.quit();
            mDownloadThread = null;
            mDownloadHandler = null;
        }

        if (mServiceThread != null) {
            mServiceThread.quit();
            mServiceThread = null;
            mServiceHandler = null;
        }
    }

    /**
     * thread ids: 0 service thread, 1 download thread, 3 main thread
     */
    private Integer threadIdOf(Runnable task) {
        // Plain Runnables fall through to 0, the service thread. A DownloadTask goes to 1, and a
        // NormalTask goes to whatever getRunThread returns, e.g. after setRunThread(3) it goes to
        // the main handler.
        Integer destThreadId = 0;
        if (DownloadTask.class.isAssignableFrom(task.getClass())) {
            destThreadId = 1;
        } else if (NormalTask.class.isAssignableFrom(task.getClass())) {
            if (((NormalTask) task).getRunThread() != 0) {
                destThreadId = ((NormalTask) task).getRunThread();
            } else {
                destThreadId = 0;
            }
        }
        return destThreadId;
    }


    /**
     * post Runnable to a thread
     *
     * @param threadIdDest : thread id
     * @param task         : runnable which delay post
     * @param delay        : delay time
     */
    private synchronized void postTo(Integer threadIdDest, Runnable task, long delay) {
        // Ids other than 0, 1 and 3 reach default, and the task is dropped without error.
        switch (threadIdDest) {
            case 0:
                // A delay of zero or less posts immediately, so a negative delay behaves like
                // zero.
                if (delay <= 0) {
                    mServiceHandler.post(task);
                } else {
                    mServiceHandler.postDelayed(task, delay);
                }
                break;

            case 1:
                if (delay <= 0) {
                    mDownloadHandler.post(task);
                } else {
                    mDownloadHandler.postDelayed(task, delay);
                }
                break;
            case 3:
                // If the shared main handler is not set, a task for id 3 is silently skipped.
                if (Module.gMainHandler != null) {
                    if (delay <= 0) {
                        Module.gMainHandler.post(task);
                    } else {
                        Module.gMainHandler.postDelayed(task, delay);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * remove Runnable from a thread
     *
     * @param threadIdDest : thread id
     * @param task         : runnable which delay post
     */
    private synchronized void removeCallbacksFrom(Integer threadIdDest, Runnable task) {
        // The cases fall through with no break: id 1 removes the task from the download, service
        // and main handlers, id 0 from the service and main handlers, and id 3 from the main
        // handler only.
        switch (threadIdDest) {
            case 1:
                mDownloadHandler.removeCallbacks(task);
            case 0:
                mServiceHandler.removeCallbacks(task);
            case 3:
                Module.gMainHandler.removeCallbacks(task);
                break;
            default:
                break;
        }
    }

    /**
     * Service thread is asynchronous
     *
     * @param task Service Task
     */
    public synchronized void post(Runnable task) {
        // threadIdOf and postTo run under the same lock, since synchronized methods are reentrant
        // on this instance.
        Integer destThreadId = threadIdOf(task);
        postTo(destThreadId, task, 0);
    }

    public synchronized void postDelayed(Runnable task, Long delay) {
        Integer destThreadId = threadIdOf(task);
        // The Long delay is unboxed, so passing null throws NullPointerException.
        postTo(destThreadId, task, delay);
    }

    public synchronized void removeCallbacks(Runnable task) {
        // The thread is derived again from the task's current type and run thread, so removal only
        // finds the task if its run thread has not changed since it was posted; the same Runnable
        // instance must be passed.
        Integer destThreadId = threadIdOf(task);
        removeCallbacksFrom(destThreadId, task);
    }
}
