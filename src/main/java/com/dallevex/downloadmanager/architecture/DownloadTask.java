/*
 * Declares a download task that can be paused or cancelled and queried for its complete, failed,
 * paused or canceled state, plus a listener for start, progress, failure, cancel and pause.
 */
package com.dallevex.downloadmanager.architecture;

import com.dallevex.downloadmanager.DownloadException;

public interface DownloadTask {

    interface OnDownloadListener {
        void onStart(boolean goon);

        void onProgress(long current, long total);          // 下载过程

        void onFailed(DownloadException e);

        void onDownloadCanceled();

        void onDownloadPaused();
    }

    void pause();

    void cancel();

    boolean isComplete();

    boolean isFailed();

    boolean isPaused();

    boolean isCanceled();
}
