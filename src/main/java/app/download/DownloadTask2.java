/*
 * Holds one download's url, file name, checksum and target file, all fixed by the constructor,
 * plus progress that changes through setters. downloadedBytes and totalBytes stay zero and paused
 * stays false until their setters run.
 */
package app.download;

import java.io.File;

/**
 * @description: 下载信息
 */

public class DownloadTask2 {
    public String url;
    public String fileName;
    public String checksum;

    /**
     * Progress is stored as two raw counters; a share done, such as 50 of 200 bytes, is left for
     * callers to derive.
     */
    public long downloadedBytes;
    public long totalBytes;
    public boolean paused;

    public File getFile() {
        return file;
    }

    public String getChecksum() {
        return checksum;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public File file;

    public DownloadTask2(String url,String fileName,String checksum,File file) {
        this.url = url;
        this.fileName = fileName;
        this.checksum = checksum;
        this.file = file;
    }
}
