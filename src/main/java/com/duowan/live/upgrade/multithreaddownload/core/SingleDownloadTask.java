/*
 * Adapts DownloadTaskImpl for a download done in one piece. Its database hooks do nothing, so no
 * progress record is stored. It supplies no extra HTTP headers and reports HTTP 200 as the
 * expected response code. The file it opens is always positioned at byte zero, whatever start
 * position is passed in.
 */
package com.duowan.live.upgrade.multithreaddownload.core;

import com.duowan.live.upgrade.multithreaddownload.BufferedRandomAccessFile;
import com.duowan.live.upgrade.multithreaddownload.DownloadInfo;
import com.duowan.live.upgrade.multithreaddownload.architecture.DownloadTask;
import com.duowan.live.upgrade.multithreaddownload.db.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SingleDownloadTask extends DownloadTaskImpl {
    public SingleDownloadTask(DownloadInfo downloadInfo, ThreadInfo threadInfo, ExecutorService executorService,
                              DownloadTask.OnDownloadListener onDownloadListener) {
        super(downloadInfo, threadInfo, executorService, onDownloadListener);
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void insertIntoDB(ThreadInfo threadInfo) {
    }

    @Override
    protected void updateDB(ThreadInfo threadInfo) {
    }

    @Override
    protected int getResponseCode() {
        return HttpURLConnection.HTTP_OK;
    }

    @Override
    protected Map<String, String> getHttpHeaders(ThreadInfo threadInfo) {
        // Returns null rather than a map, so this task adds no per-thread headers.
        return null;
    }

    // Always writes from the beginning of the file; the start position is ignored.
    @Override
    protected BufferedRandomAccessFile getFile(File directory, String fileName, long startPosition) throws IOException {
        if (!directory.exists()) {
            // The result of mkdirs is not checked; the file is opened below either way.
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        BufferedRandomAccessFile accessFile = new BufferedRandomAccessFile(file, "rwd");
        accessFile.seek(0);
        return accessFile;
    }
}
