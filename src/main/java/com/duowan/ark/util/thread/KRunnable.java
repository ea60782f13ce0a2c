/*
 * A Runnable told its outcome and timings, and queried for cancellation.
 */
package com.duowan.ark.util.thread;

public interface KRunnable extends Runnable {
    void onTaskFinished(boolean success, Throwable throwable, long startTime, long endTime);

    boolean isCancelled();
}
