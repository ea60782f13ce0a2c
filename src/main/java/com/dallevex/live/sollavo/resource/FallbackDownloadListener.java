/*
 * Passes the full-package retry's download events, after an incremental download fails, straight
 * to the caller's callback through the inherited ReactDownloadListener behaviour, with no
 * overrides of its own.
 */
package com.dallevex.live.sollavo.resource;

import app.download2.DownloadCallback2;

import download.DownloadKey2;

public class FallbackDownloadListener extends TalnoToResourceManagerImpl.ReactDownloadListener {
    private final IncrementalReportListener reportListener;

    public FallbackDownloadListener(IncrementalReportListener reportListener, DownloadCallback2<DownloadKey2<?>> downloadListener) {
        super(downloadListener);
        this.reportListener = reportListener;
    }
}
