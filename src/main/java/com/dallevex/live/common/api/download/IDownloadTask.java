package com.dallevex.live.common.api.download;

/**
 * A download that DownloadApi started.
 */
public interface IDownloadTask {

    String getTag();

    long getTotalSize();

    void pause();

    void remove();
}
