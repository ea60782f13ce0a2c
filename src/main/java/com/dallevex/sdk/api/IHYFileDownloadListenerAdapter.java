package com.dallevex.sdk.api;

import java.util.Map;

/**
 * Listener of an HYFileDownload: receives the status of its P2P file receive. Override what is
 * needed; the default does nothing.
 */
public abstract class IHYFileDownloadListenerAdapter {

    public void onFileP2PReceiveStatus(String url, int status, long totalSize, long downloadedSize, String path,
            int httpCode, long contentLength, String pcdnUrl, String realUrl, int timeCost, int hitCache,
            int retryCount, int pcdnFail, Map<String, String> extReportMap, Map<String, String> httpResponseHeader) {
    }
}
