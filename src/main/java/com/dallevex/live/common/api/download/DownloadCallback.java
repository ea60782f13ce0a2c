package com.dallevex.live.common.api.download;

/**
 * Progress and outcome of one download of DownloadApi: the tag (or url), the target folder and the
 * file name of the request come back with each call.
 */
public interface DownloadCallback {

    void onProgress(String tag, String url, String fileName, int progress, long totalSize, long completedSize);

    void onFailed(String tag, String url, String fileName, Throwable throwable);

    void onSuccess(String tag, String url, String fileName);
}
