/*
 * Declares the callbacks one download reports through: readiness, file-cache use, known size,
 * connecting and connected state, progress with speed, delay, and the end states of success,
 * failure, CDN failure, cancel and pause.
 */
package com.dallevex.downloadmanager.architecture;

import com.dallevex.downloadmanager.DownloadException;

/**
 * Prepare阶段
 *     ||
 * cache命中
 *     ||
 * 连接CDN
 *     ||
 * 下载文件
 */
public interface DownloadResponse {

    void onReady(); // 准备阶段

    void onSuccess();

    void onProgressWithSpeed(long current, long total, float speed);

    void onDownloadDelay(long delayTime);

    void onFailed(DownloadException e);

    void onCdnFailed(DownloadException e);

    void onStart(boolean continueDownload);

    void onPrepareFailed(DownloadException e);

    void onFileCacheUsed(long totalSize);      // 使用fileCache

    void onTotalSizeKnown(long totalSize);

    void onConnecting();

    /**
     * Receives the file's total size and current offset together, with shouldResume saying whether
     * the transfer picks up from that offset.
     */
    void onConnected(long fileTotalSize, long currentOffset, boolean shouldResume); // 连接成功后回调

    void onDownloadCanceled();

    void onDownloadPaused();
}
