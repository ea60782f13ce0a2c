package com.dallevex.live.downloader;

/**
 * One download task that a LoaderManager queues, starts and cancels by its key.
 */
public interface ILoader {

    String getKey();

    float getProgress();

    void setLoaderListener(AbstractLoader.LoaderListener loaderListener);

    void queue();

    boolean isCanceled();

    boolean isSuccess();

    void cancel();

    void start();

    boolean isProcessing();

    TaskEntity getTaskEntity();
}
