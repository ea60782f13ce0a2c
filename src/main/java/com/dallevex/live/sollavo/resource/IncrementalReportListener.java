/*
 * Listens to the incremental (patch) download that IncrementalUpdateHandler starts and reports
 * whether the patch succeeded, using flag 0 for failure and 1 for success. On failure it starts a
 * full download of the same source, so the caller gets the full download's result instead of the
 * patch error.
 */
package com.dallevex.live.sollavo.resource;

import com.dallevex.live.talnoto.impl.ReactReportHandler;

import download.DownloadKey2;

import app.download2.DownloadCallback2;

import java.io.File;

public class IncrementalReportListener extends TalnoToResourceManagerImpl.ReactDownloadListener {
    private final IncrementalUpdateHandler updateHandler;

    public IncrementalReportListener(IncrementalUpdateHandler reportListener, DownloadCallback2<DownloadKey2<?>> downloadListener) {
        super(downloadListener);
        this.updateHandler = reportListener;
    }

    /**
     * Does not call super, so the caller's callback never sees the patch failure. It only sees the
     * outcome of the full download, which FallbackDownloadListener forwards.
     */
    @Override
    public void onFailed(DownloadKey2<?> downloadKey2, File file, Exception e) {
        ReactReportHandler.get().reportOfflineFileIncrement(updateHandler.main,
                updateHandler.source.sourcePath, updateHandler.localVersion, updateHandler.main.extVersionDetail.extVersion, 0L);
        // incremental package failed, fall back to the full package
        updateHandler.cache.download(updateHandler.sourceRequest, new FallbackDownloadListener(this, updateHandler.callback));
    }

    @Override
    public void onSuccess(DownloadKey2<?> downloadKey2, File file) {
        // Calls super first so the caller receives the file before the success report is sent.
        super.onSuccess(downloadKey2, file);
        ReactReportHandler.get().reportOfflineFileIncrement(updateHandler.main,
                updateHandler.source.sourcePath, updateHandler.localVersion, updateHandler.main.extVersionDetail.extVersion, 1L);

    }
}
