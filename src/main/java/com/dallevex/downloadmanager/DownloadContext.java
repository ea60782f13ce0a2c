package com.dallevex.downloadmanager;

import com.dallevex.downloadmanager.db.DataBaseManager;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import app.speed.SpeedLimiterManager;

/**
 * What the tasks of one download share: its key, the temp file they write, the total size, the
 * bytes written so far by all of them, the thread records and the speed limit they read under.
 */
public class DownloadContext {
    public final String downloadKey;
    public final File rootDir;
    public final String fileName;
    public final long totalSize;
    public final AtomicLong finishedSize;
    public final DataBaseManager dataBaseManager;
    public final SpeedLimiterManager speedLimiter;
    public final String speedLimitKey;

    public DownloadContext(String downloadKey, File rootDir, String fileName, long totalSize, long finishedSize,
                           DataBaseManager dataBaseManager, SpeedLimiterManager speedLimiter, String speedLimitKey) {
        this.downloadKey = downloadKey;
        this.rootDir = rootDir;
        this.fileName = fileName;
        this.totalSize = totalSize;
        this.finishedSize = new AtomicLong(finishedSize);
        this.dataBaseManager = dataBaseManager;
        this.speedLimiter = speedLimiter;
        this.speedLimitKey = speedLimitKey;
    }

    /**
     * Adds the bytes a task has just written (negative when a task starts its part over) and
     * returns the download's new total.
     */
    public long addFinished(long bytes) {
        return finishedSize.addAndGet(bytes);
    }

    public long getFinished() {
        return finishedSize.get();
    }
}
