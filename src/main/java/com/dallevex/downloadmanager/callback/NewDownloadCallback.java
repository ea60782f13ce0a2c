/*
 * Listener for one download's life. Each method gets the NewDownloadInfo it concerns. Connecting
 * reports the total length and whether ranges work, and progress gives total and current bytes. A
 * download ends in success, failure, pause, cancel or an already present file.
 */
package com.dallevex.downloadmanager.callback;

import com.dallevex.downloadmanager.NewDownloadInfo;

/**
 * Results of one download, delivered by NewDownloadResultReceiver.
 */
public interface NewDownloadCallback {
    void onPause(NewDownloadInfo downloadInfo);

    void onSuccess(NewDownloadInfo downloadInfo, String localPath, String md5, long fromType);

    void onFailed(NewDownloadInfo downloadInfo, String errMsg);

    void onConnecting(NewDownloadInfo downloadInfo);

    void onConnected(NewDownloadInfo downloadInfo, long totalLength, boolean isRangeSupport);

    void onStart(NewDownloadInfo downloadInfo, boolean isRetry);

    void onProgress(NewDownloadInfo downloadInfo, long totalLength, long currentLength);

    void onFileAlreadyExist(NewDownloadInfo downloadInfo, String localPath, String md5);

    void onCancel(NewDownloadInfo downloadInfo);
}
