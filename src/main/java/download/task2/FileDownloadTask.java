/*
 * A single-threaded download task that is never marked for interruption and writes through a file
 * opened on the target directory. openTargetFile creates the directory if it is absent and returns
 * the file positioned at offset 0, so writes start at the beginning of the file. No request
 * headers are added, and the start and finish hooks do nothing.
 */
package download.task2;

import com.dallevex.downloadmanager.DownloadContext;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.architecture.DownloadTask;
import com.dallevex.downloadmanager.connect.ConnectManager;

import app.download5.DownloadInfo;
import util.SeekableFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileDownloadTask extends BaseDownloadTask {

    public FileDownloadTask(DownloadContext downloadContext, DownloadInfo downloadInfo, DownloadTask.OnDownloadListener listener, ConnectManager connectManager, int priority,
                            PriorityExecutorWrapper executor, int retryCount, NewDownloadInfo newDownloadInfo) {
        super(downloadContext, downloadInfo, listener, connectManager, priority, executor, retryCount, newDownloadInfo);
    }

    @Override
    public boolean canInterrupt() {
        return false;
    }

    @Override
    public boolean isMultiThreaded() {
        return false;
    }

    @Override
    public SeekableFile openTargetFile(File rootDir, String fileName, long fileSize) throws IOException {
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        File targetFile = new File(rootDir, fileName);

        // The caller owns the returned handle and must close it; it is opened on the resolved path
        // inside rootDir.
        SeekableFile seekableFile = new SeekableFile(targetFile, "rwd");
        seekableFile.seek(0);
        return seekableFile;
    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {
    }

    @Override
    public Map<String, String> buildHeaders(DownloadInfo params) {
        // A fresh empty map on each call, so callers may add entries without affecting other
        // calls.
        return new HashMap<>();
    }

    @Override
    public void onFinish(DownloadInfo downloadInfo) {
    }
}
