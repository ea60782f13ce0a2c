package com.dallevex.downloadmanager.delay;

import com.dallevex.downloadmanager.NewDownloadInfo;

/**
 * Tells how long a download should wait before it starts.
 */
public interface IDownloadDelayManager {
    long getDelay(NewDownloadInfo info);
}
