/*
 * Lifecycle operations of a download task: queueing, starting, cancelling, completion callbacks
 * and progress or state queries.
 */
package com.duowan.live.live.living.virtual.download;

public interface ILoader {

    void queue();

     void start();

     boolean isCanceled();

     void doActionAfterSuccess();

     void doActionAfterFailure();

     float getProgress();

     boolean isSuccess();

     boolean isProcessing();

     void cancel();
}
