/*
 * Receives an export's progress, the output file name on completion, or an
 * HYRGIFExportListener.ExportResult on failure.
 */
package com.dallevex.sdk.api;

import com.dallevex.hyrender.HYRGIFExportListener;

/**
 * Progress and result of HYVODPlayer.exportMedia.
 */
public interface HYVODExportListener {
    void completeCallback(String fileName);

    void progressCallback(float progress);

    void errorCallback(HYRGIFExportListener.ExportResult result);
}
