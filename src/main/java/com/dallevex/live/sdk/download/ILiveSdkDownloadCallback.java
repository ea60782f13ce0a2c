package com.dallevex.live.sdk.download;

/**
 * Progress of one download started through ILiveSdkDownloader, keyed by its file key and url.
 */
public interface ILiveSdkDownloadCallback {

    void onStart(String filekey, String url, String tag);

    void onProgress(String filekey, String url, long total, long current, float percent);

    void onFail(String filekey, String url, Throwable th);

    void onFinish(String filekey, String url, String rootDir, String filename);

    void onCancel(String filekey, String url);

    void onSeek(String filekey, String url, long offset, long total);
}
