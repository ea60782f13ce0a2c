package com.dallevex.live.common.api.download;

/**
 * Downloads handed to the live code (BaseApi.getDownloadApi()): plain files and zips that are
 * unpacked into the target folder; func names the caller in the traffic reports.
 */
public interface DownloadApi {

    IDownloadTask download(String url, String path, String fileName, String func, DownloadCallback cb);

    IDownloadTask download(String url, String path, String fileName, int priority, String func, DownloadCallback cb);

    IDownloadTask downloadZip(String url, String path, String fileName, String func, DownloadCallback cb);

    IDownloadTask downloadZip(String url, String path, String fileName, int priority, String func, DownloadCallback cb);

    IDownloadTask downloadZip(String url, String path, String fileName, int priority, int useZipTempDir, String func,
                              DownloadCallback cb);

    void startTrafficStatistics(String key);

    void endTrafficStatistics(String key);

    void trafficStatisticsPeriod(String key, long period);

    void stopDownload(IDownloadTask task);

    IDownloadTask getDownloadTask(String key);
}
