package com.dallevex.downloadmanager.callback;

import com.dallevex.downloadmanager.NewDownloadInfo;

/**
 * The extra results that only callbacks of this type receive.
 */
public interface NewDownloadCallbackEx extends NewDownloadCallback {
    void onCdnFailed(NewDownloadInfo downloadInfo, String errMsg);

    void onDownloadDelay(NewDownloadInfo downloadInfo, long delayMillis);

    void onDownloadUseFileCache(NewDownloadInfo downloadInfo, long itemCount);
}
