/*
 * Wraps the caller's callback for a full download started after the incremental query fails. It
 * forwards each result through the base class and then records a fail or success time for the
 * extension's uuid and type.
 */
package com.dallevex.live.sollavo.resource;

import com.dallevex.live.talnoto.utils.ReactReportKeyHelper;

import download.DownloadKey2;

import app.download2.DownloadCallback2;

import java.io.File;

public class OfflineTimeReportListener extends TalnoToResourceManagerImpl.ReactDownloadListener {
    private final IncrementalUpdateHandler updateHandler;

    public OfflineTimeReportListener(IncrementalUpdateHandler updateHandler, DownloadCallback2<DownloadKey2<?>> downloadListener) {
        super(downloadListener);
        this.updateHandler = updateHandler;
    }

    /**
     * reactService comes from the base class, which fetches it at construction and may leave it
     * null, so each report is guarded.
     */
    @Override
    public void onFailed(DownloadKey2<?> downloadKey2, File file, Exception e) {
        super.onFailed(downloadKey2, file, e);
        if (reactService != null) {
            reactService.updateReactExtTime(ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_FAIL, updateHandler.main.extUuid, updateHandler.extType);
        }
    }

    @Override
    public void onSuccess(DownloadKey2<?> downloadKey2, File file) {
        // Forwarding happens before reporting, so the caller gets the file even if reporting is
        // skipped.
        super.onSuccess(downloadKey2, file);
        if (reactService != null) {
            reactService.updateReactExtTime(ReactReportKeyHelper.KEY_OFFLINE_DOWNLOAD_SUCC, updateHandler.main.extUuid, updateHandler.extType);
        }
    }
}
