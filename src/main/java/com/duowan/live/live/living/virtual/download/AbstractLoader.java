/*
 * Base download task that wraps a TaskEntity, tracks a running flag and a progress from 0 to 100,
 * writes status changes to the entity and reports them to an optional listener. start sets the
 * downloading status, calls onStart and hands over to doJob, which subclasses override. Success is
 * only accepted once progress reaches 100, while failure and cancel both end in the cancel status.
 */
package com.duowan.live.live.living.virtual.download;

import com.dallevex.live.downloader.TaskEntity;
import android.os.Handler;

public abstract class AbstractLoader  implements ILoader {
    public interface LoaderListener {
        void onQueue(AbstractLoader loader);

        void onStart(AbstractLoader loader);

        void onProgressUpdate(float progress);

        void onFinish(AbstractLoader loader);

        void onCancel(AbstractLoader loader);
    }

    protected TaskEntity mTaskEntity;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the loader, so the
     * runnables posted to it run on that thread.
     */
    protected Handler mHandler = new Handler();
    protected LoaderListener mLoaderListener;
    /**
     * Never set true in this class; subclasses set it when their work begins.
     */
    protected boolean isRunning = false;
    /**
     * Uses a 0 to 100 scale; 100 or more counts as success.
     */
    protected float mProgress;

    protected Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoaderListener != null) {
                mLoaderListener.onProgressUpdate(getProgress());
            }
        }
    };

    protected Runnable mErrorRunnable = new Runnable() {
        @Override
        public void run() {
            doActionAfterFailure();
        }
    };

    public AbstractLoader(TaskEntity taskEntity) {
        this.mTaskEntity = taskEntity;
    }

    public void setLoaderListener(LoaderListener loaderListener) {
        this.mLoaderListener = loaderListener;
    }

    public TaskEntity getTaskEntity() {
        return mTaskEntity;
    }

    public String getKey(){
        return mTaskEntity.getTaskId();
    }

    @Override
    public void start(){
        // isCanceled works here as a "may start" check: a fresh loader (not running, progress 0)
        // starts, while a running or finished one makes this call do nothing.
        if(isCanceled()){
            mTaskEntity.setTaskStatus(TaskStatus.TASK_STATUS_DOWNLOADING);
            if (mLoaderListener != null) {
                mLoaderListener.onStart(this);
            }
            doJob();
        }
    }

    protected void doJob(){}

    @Override
    public boolean isCanceled() {
        return !isRunning && mProgress < 100;
    }

    @Override
    public void doActionAfterSuccess(){
        // With progress below 100 this does nothing, so neither status nor listener changes.
        if(isSuccess()){
            isRunning = false;
            mTaskEntity.setTaskStatus(TaskStatus.TASK_STATUS_FINISH);
            if (mLoaderListener != null) {
                mLoaderListener.onFinish(this);
            }
        }
    }

    @Override
    public void doActionAfterFailure(){
        isRunning = false;
        // Failure is recorded with the cancel status, the same as an explicit cancel, so listeners
        // get onCancel for both.
        mTaskEntity.setTaskStatus(TaskStatus.TASK_STATUS_CANCEL);
        if (mLoaderListener != null) {
            mLoaderListener.onCancel(this);
        }
    }

    @Override
    public float getProgress(){
        return mProgress;
    }

    @Override
    public boolean isSuccess(){
        return mProgress >= 100;
    }

    @Override
    public boolean isProcessing(){
        return isRunning;
    }

    @Override
    public void cancel() {
        isRunning = false;
        mTaskEntity.setTaskStatus(TaskStatus.TASK_STATUS_CANCEL);
        if (mLoaderListener != null) {
            mLoaderListener.onCancel(this);
        }
    }

    @Override
    public void queue(){
        mTaskEntity.setTaskStatus(TaskStatus.TASK_STATUS_QUEUE);
        if(mLoaderListener!=null){
            mLoaderListener.onQueue(this);
        }
    }
}
