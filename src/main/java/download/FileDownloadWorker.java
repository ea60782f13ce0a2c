/*
 * Supplies the hooks BitmapCacheManager overrides for one file download. It opens the target file
 * inside a cache directory, sends no extra headers, allows 200 retries and names the task after
 * its runtime class, while the start and finish hooks do nothing.
 */
package download;

import com.duowan.live.upgrade.multithreaddownload.architecture.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import downloadcore.DownloadConfig;
import downloadcore.DownloadRandomAccessFile;
import downloadinfo.DownloadTaskInfo;

public class FileDownloadWorker extends BitmapCacheManager {

    public FileDownloadWorker(DownloadConfig config, DownloadTaskInfo downloadTask, ExecutorService downloadService, DownloadTask.OnDownloadListener listener) {
        super(config, downloadTask, downloadService, listener);
    }



    @Override
    public DownloadRandomAccessFile createFile(File cacheFile, String fileName, long length) throws IOException {
        if (!cacheFile.exists()) {
            // mkdirs also creates any missing parent directories of the cache path.
            cacheFile.mkdirs();
        }
        File file = new File(cacheFile, fileName);
        DownloadRandomAccessFile randomAccessFile = new DownloadRandomAccessFile(file, "rwd");// 读写模式，内容同步写入存储
        // The file is returned positioned at offset 0, so writing starts at its beginning.
        randomAccessFile.seek(0);
        return randomAccessFile;
    }

    @Override
    public Map<String, String> getHeaders(DownloadTaskInfo downloadTask) {
        // Returns null rather than an empty map, so callers must accept null.
        return null;
    }

    @Override
    public void onFinish(DownloadTaskInfo downloadTask) {

    }

    @Override
    public void onStart(DownloadTaskInfo downloadTask) {

    }

    @Override
    public int getMaxRetries() {
        return 200;
    }

    @Override
    public String getTaskName() {
        // Uses getSimpleName of the runtime class, so a subclass reports its own name.
        return this.getClass().getSimpleName();
    }
}
