/*
 * Mutable holder for the status of one download, with getters and setters over public fields. copy
 * builds a new holder carrying the same values, so a snapshot can be handed on while this one
 * keeps changing.
 */
package download.task;

import com.dallevex.mtp.multithreaddownload.CallBack;
import com.dallevex.mtp.multithreaddownload.DownloadException;

public class DownloadTaskInfo {
    public CallBack callback;
    public DownloadException error;
    public long startTime;
    public long downloadedBytes;
    public float progress;
    public int retryCount;
    public boolean paused;
    /**
     * Written by setFileSize and copy. No getter reads it here.
     */
    public long fileSize;

    /**
     * This is a shallow copy. The primitive fields are copied by value, but the callback and error
     * references are shared, so both objects point to the same CallBack and DownloadException.
     */
    public DownloadTaskInfo copy() {
        DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();

        downloadTaskInfo.setRetryCount(retryCount);
        downloadTaskInfo.setFileSize(fileSize);
        downloadTaskInfo.setDownloadedBytes(downloadedBytes);
        downloadTaskInfo.setStartTime(startTime);
        downloadTaskInfo.setProgress(progress);
        downloadTaskInfo.setPaused(paused);
        downloadTaskInfo.setError(error);
        downloadTaskInfo.setCallback(callback);
        return downloadTaskInfo;
    }

    public CallBack getCallback() {
        return callback;
    }

    /**
     * Returns the stored DownloadException widened to Exception.
     */
    public Exception getError() {
        return error;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public float getProgress() {
        return progress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public void setError(DownloadException error) {
        this.error = error;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
