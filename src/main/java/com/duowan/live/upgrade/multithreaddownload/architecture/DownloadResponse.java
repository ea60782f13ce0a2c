/*
 * Receiver for download state changes, reported as separate callbacks for connecting, start,
 * progress and speed updates, completion, install, pause, cancel, stop and two error paths, each
 * error carrying a DownloadException.
 */
package com.duowan.live.upgrade.multithreaddownload.architecture;

import com.duowan.live.upgrade.multithreaddownload.DownloadException;

/**
 * Callbacks for the state of a download.
 */
public interface DownloadResponse {


    void onConnecting();

    void onCompleted();

    void onProgressUpdate(long finished, long total, boolean isRangeSupport);

    void onInstalled();

    void onSpeedUpdate(long finished, long total, int downloadSpeed);

    void onFailed(DownloadException e);

    void onDownloadPaused();

    void onDownloadCanceled();

    void onStopped();

    void onErrorOccurred(DownloadException e);

    void onStarted();
}
