/*
 * Base for download loaders that holds one TaskEntity, a float progress and a listener. It turns
 * lifecycle calls into status codes plus listener callbacks: queue sets 1, start sets 3, finish
 * sets 8, and cancel or failure sets 4. Subclasses supply the work in doJob and report results
 * through doActionAfterSuccess or doActionAfterFailure. Status changes and listener calls run on
 * whichever thread calls these methods, while mHandler is bound to the main looper.
 */
package com.dallevex.live.downloader;

import android.os.Handler;
import android.os.Looper;

/**
 * 定义基础loader，统一处理回调，状态，监听等
 * <p>
 */

public abstract class AbstractLoader implements ILoader {

    protected TaskEntity mTaskEntity;

    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Treated as a percentage: 100 or more counts as success in isSuccess and isCanceled.
     */
    protected float mProgress;

    protected LoaderListener mLoaderListener;

    protected boolean isRunning = false;


    /**
     * Reads the progress at run time, so a posted instance reports the latest value rather than
     * the value when it was posted.
     */
    protected Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoaderListener != null) {
                mLoaderListener.onProgressUpdate(getProgress());
            }
        }
    };

    public AbstractLoader(TaskEntity taskEntity) {
        this.mTaskEntity = taskEntity;
    }

    /**
     * 子类必须重写这个方法给loader赋与处理工作
     */
    public void doJob() {

    }

    @Override
    public String getKey() {
        // Delegates to TaskEntity, which falls back to the url hash when no id is set.
        // LoaderManager uses this key for both its map and its queue.
        return mTaskEntity.getTaskId();
    }

    @Override
    public float getProgress() {
        return mProgress;
    }

    @Override
    public void setLoaderListener(LoaderListener loaderListener) {
        this.mLoaderListener = loaderListener;
    }

    public LoaderListener getLoaderListener() {
        return mLoaderListener;
    }

    /**
     * 任务排队，并回调排队事件
     */
    @Override
    public void queue() {
        // 1: 排队状态
        mTaskEntity.setTaskStatus(1);
        if (mLoaderListener != null) {
            mLoaderListener.onQueue(this);
        }
    }

    /**
     * @return 是否主动停止
     */
    @Override
    public boolean isCanceled() {
        // Also true for a loader that has never started. Not running with progress 40 gives true,
        // while progress 100 gives false whatever the running flag.
        return !isRunning && mProgress < 100;
    }

    /**
     * @return 是否成功
     */
    @Override
    public boolean isSuccess() {
        return mProgress >= 100;
    }

    /**
     * 下载成功时调用
     */
    public void doActionAfterSuccess() {
        // Does nothing unless progress has reached 100, so mProgress must be set before this is
        // called.
        if (isSuccess()) {
            isRunning = false;
            // 8: 完成状态
            mTaskEntity.setTaskStatus(8);
            if (mLoaderListener != null) {
                mLoaderListener.onFinish(this);
            }
        }
    }

    /**
     * 下载失败时调用
     */
    public void doActionAfterFailure() {
        // Reports through onCancel with the same status 4 as cancel, so the listener cannot tell a
        // failure from a user stop by the callback alone.
        isRunning = false;
        // 4: 取消状态
        mTaskEntity.setTaskStatus(4);
        if (mLoaderListener != null) {
            mLoaderListener.onCancel(this);
        }
    }

    /**
     * 让外部可以主动停止
     */
    @Override
    public void cancel() {
        isRunning = false;
        // 4: 取消状态
        mTaskEntity.setTaskStatus(4);
        if (mLoaderListener != null) {
            mLoaderListener.onCancel(this);
        }
    }

    @Override
    public void start() {
        // Proceeds only while isCanceled holds, meaning not running and under 100 percent, so a
        // finished loader is not restarted. isRunning is not set here.
        if (isCanceled()) {
            // 3: 执行状态
            mTaskEntity.setTaskStatus(3);
            if (mLoaderListener != null) {
                mLoaderListener.onStart(this);
            }
            doJob();
        }
    }

    /**
     * @return 是否正在运行
     */
    @Override
    public boolean isProcessing() {
        return isRunning;
    }

    @Override
    public TaskEntity getTaskEntity() {
        return mTaskEntity;
    }

    public interface LoaderListener {

        /**
         * 排队
         * @param iLoader 对应的loader
         */
        void onQueue(AbstractLoader iLoader);

        /**
         * 开始执行
         * @param iLoader 对应的loader
         */
        void onStart(AbstractLoader iLoader);

        /**
         * 进度更新
         * @param progress 进度
         */
        void onProgressUpdate(float progress);

        /**
         * 完成
         * @param iLoader 对应的loader
         */
        void onFinish(AbstractLoader iLoader);

        /**
         * 取消
         * @param iLoader 对应的loader
         */
        void onCancel(AbstractLoader iLoader);
    }

    protected Runnable mErrorRunnable = new Runnable() {
        @Override
        public void run() {
            // When posted to mHandler, runs the failure path, including the listener's onCancel,
            // on the main thread.
            doActionAfterFailure();
        }
    };
}
