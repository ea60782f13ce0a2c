/*
 * Listener for a download's lifecycle: connection with total size and range support, byte and
 * percent progress, start, completion, pause, cancel and errors.
 */
package com.duowan.live.upgrade.multithreaddownload;

public interface CallBack {

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onError(DownloadException e);

    void onStarted();
}
