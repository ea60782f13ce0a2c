/*
 * Adapts the engine's DownloadResponse events to NewDownloadCallbackEx calls for one
 * NewDownloadInfo, and passes that info with each call; it also keeps the total size that the
 * success callback reports.
 */
package download.task2;

import com.dallevex.downloadmanager.DownloadException;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.architecture.DownloadResponse;
import com.dallevex.downloadmanager.callback.NewDownloadCallbackEx;

/**
 * One download's answer side: hands the engine's stages (prepare, cache, connect, progress, end)
 * to the caller's result callback for that download's info. Failures put their status code into
 * the info's result bundle ("statusCode"), as DownloadManagerImpl does for its own failures.
 */
public class DownloadRequest implements DownloadResponse {
    public final NewDownloadInfo info;
    public final NewDownloadCallbackEx callback;
    /**
     * onFileCacheUsed, onTotalSizeKnown and onConnected set this, and onSuccess reads it. It is
     * volatile because these stages and the end may run on different threads. It stays 0 if none
     * of them ran before success.
     */
    public volatile long totalSize;

    public DownloadRequest(NewDownloadInfo info, NewDownloadCallbackEx callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(info, info.getDownloadDirPath(), info.getDownloadFileName(), totalSize);
    }

    @Override
    public void onProgressWithSpeed(long current, long total, float speed) {
        // The speed is not passed on; the callback gets only the byte counts.
        callback.onProgress(info, current, total);
    }

    @Override
    public void onDownloadDelay(long delayTime) {
        callback.onDownloadDelay(info, delayTime);
    }

    @Override
    public void onFailed(DownloadException e) {
        // The code is stored before onFailed runs, so the callback can already read it from the
        // result bundle.
        info.getResultBundle().putInt("statusCode", e.statusCode);
        callback.onFailed(info, e.getMessage());
    }

    @Override
    public void onCdnFailed(DownloadException e) {
        callback.onCdnFailed(info, e.getMessage());
    }

    @Override
    public void onStart(boolean continueDownload) {
        callback.onStart(info, continueDownload);
    }

    @Override
    public void onPrepareFailed(DownloadException e) {
        // Prepare failures reach the caller by the same route, status code included.
        onFailed(e);
    }

    @Override
    public void onFileCacheUsed(long totalSize) {
        this.totalSize = totalSize;
        callback.onDownloadUseFileCache(info, totalSize);
    }

    @Override
    public void onTotalSizeKnown(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public void onConnecting() {
        callback.onConnecting(info);
    }

    @Override
    public void onConnected(long fileTotalSize, long currentOffset, boolean shouldResume) {
        this.totalSize = fileTotalSize;
        // currentOffset is not forwarded; the resume flag tells the callback whether earlier bytes
        // were kept.
        callback.onConnected(info, fileTotalSize, shouldResume);
    }

    @Override
    public void onDownloadCanceled() {
        callback.onCancel(info);
    }

    @Override
    public void onDownloadPaused() {
        callback.onPause(info);
    }
}
