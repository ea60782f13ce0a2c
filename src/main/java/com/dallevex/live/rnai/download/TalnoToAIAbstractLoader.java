/*
 * Base for download loaders that maps lifecycle steps to numeric task statuses on the TaskEntity
 * and reports each step to an optional listener. queue sets 1, start sets 3, cancel and failure
 * set 4, and success sets 8. Every callback is skipped when no listener is set.
 */
package com.dallevex.live.rnai.download;

import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.TaskEntity;

public abstract class TalnoToAIAbstractLoader extends AbstractLoader {

    public float totalSize = 0;

    public TalnoToAILoaderListener listener;

    public Runnable progressNotifier = new Runnable() {
        @Override
        public void run() {
            // Progress is reported only while the loader is running, so running this after cancel,
            // failure or success reports nothing.
            if(!isRunning){
                return;
            }
            if(listener != null){
                listener.onProgress(getProgress(), getTotalSize());
            }
        }
    };

    public float getTotalSize() {
        return totalSize;
    }


    public void setListener(TalnoToAILoaderListener listener) {
        this.listener = listener;
    }

    public TalnoToAIAbstractLoader(TaskEntity taskEntity) {
        super(taskEntity);
    }


    @Override
    public void cancel() {
        isRunning = false;
        mTaskEntity.setTaskStatus(4);
        if(listener != null){
            listener.onCancel(this);
        }
    }

    @Override
    public void doActionAfterFailure() {
        isRunning = false;
        mTaskEntity.setTaskStatus(4);
        if(listener != null){
            listener.onCancel(this);
        }
    }

    @Override
    public void doActionAfterSuccess() {

        // Nothing changes unless isSuccess() holds, which leaves the status and isRunning as they
        // were.
        if(isSuccess()) {
            isRunning = false;
            mTaskEntity.setTaskStatus(8);
            if(listener != null){
                listener.onFinish(this);
            }
        }
    }

    @Override
    public void queue() {
        mTaskEntity.setTaskStatus(1);
        if(listener != null){
            listener.onQueue(this);
        }
    }


    @Override
    public void start() {
        // Proceeds only when isCanceled() returns true; otherwise start returns without setting
        // the status, notifying the listener or calling doJob.
        if (!isCanceled()) {
            return;
        }
        mTaskEntity.setTaskStatus(3);
        if(listener != null){
            listener.onStart(this);
        }
        doJob();
    }

    public interface TalnoToAILoaderListener{
        void onStart(AbstractLoader loader);
        void onProgress(float progress, float totalSize);
        void onFinish(AbstractLoader loader);
        void onCancel(AbstractLoader loader);
        void onQueue(AbstractLoader loader);
    }
}
