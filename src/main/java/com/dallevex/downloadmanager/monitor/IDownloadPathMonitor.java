package com.dallevex.downloadmanager.monitor;

import com.dallevex.downloadmanager.NewDownloadInfo;

/**
 * Receives the events along a download's path (bind, send, prepare, ...).
 */
public interface IDownloadPathMonitor {
    void reportEvent(int eventCode, NewDownloadInfo info, MonitorExtraData extraData);
}
