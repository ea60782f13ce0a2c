package com.dallevex.hyrender;

/**
 * Progress, completion and failure of a media (GIF) export from a player.
 */
public interface HYRGIFExportListener {
    enum ExportType {
        Gif
    }

    enum ExportResult {
        Success,
        Busy,
        DecodingError,
        OutputNotReachable
    }

    void errorCallback(ExportResult result);

    void progressCallback(float progress);

    void completeCallback(String path);
}
