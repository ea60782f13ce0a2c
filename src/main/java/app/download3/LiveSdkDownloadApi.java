/*
 * Adapts a live SDK downloader to the DownloadApi interface. Every download or zip request becomes
 * a full-path key, is checked, is registered in a shared task map and is handed to the downloader
 * under a temporary file name. The downloader's callbacks forward success or failure to the
 * caller's DownloadCallback and drop the map entry, so the map holds only requests still in
 * progress. Rejected requests never reach the downloader; their failure is reported and passed to
 * the callback on the main thread.
 */
package app.download3;

import android.os.Looper;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.download.DownloadApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.common.api.download.IDownloadTask;
import com.dallevex.live.okgo.okserver.task.ReportData;
import com.dallevex.live.sdk.download.ILiveSdkDownloadCallback;
import com.dallevex.live.sdk.download.ILiveSdkDownloader;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import live.report.DownloadReporter;
import live.report.DownloadStatus;
import util.SafeMaps;

public class LiveSdkDownloadApi implements DownloadApi {

    /**
     * Shared by every task this API creates; stopDownload and the tasks' pause and remove call it
     * with the task's tag.
     */
    public final ILiveSdkDownloader downloader;
    /**
     * Keyed by the full target path. Entries are added before startDownload is issued and removed
     * when the downloader reports failure, finish or cancel.
     */
    public ConcurrentHashMap<String, LiveSdkDownloadTask> tasks = new ConcurrentHashMap<>();

    public LiveSdkDownloadApi(ILiveSdkDownloader downloader) {
        this.downloader = downloader;
    }

    /**
     * Uses priority 200 when the caller gives none.
     */
    @Override
    public IDownloadTask download(String url, String path, String fileName, String func,
                                  DownloadCallback cb) {
        return download(url, path, fileName, 200, func, cb);
    }

    @Override
    public IDownloadTask download(String url, String path, String fileName, int priority,
                                  String func, DownloadCallback cb) {
        String separator = File.separator;
        // Adds a separator only when missing, so "/data/x" and "/data/x/" both give "/data/x/".
        // A null or empty path is left as it is, so the later empty check rejects it.
        String parentPath = !StringUtils2.isNullOrEmpty(path) && !path.endsWith(separator) ? path + separator : path;
        // The key doubles as the downloader tag: path "/data/x" and name "a.png" give
        // "/data/x/a.png". Plain downloads pass unzip false and useDir 1.
        return downloadInner(parentPath + fileName, url, parentPath, fileName, priority, false,
                1, func, cb);
    }

    @Override
    public IDownloadTask downloadZip(String url, String path, String fileName, String func,
                                     DownloadCallback cb) {
        // Same default as download: priority 200.
        return downloadZip(url, path, fileName, 200, func, cb);
    }

    @Override
    public IDownloadTask downloadZip(String url, String path, String fileName, int priority,
                                     String func, DownloadCallback cb) {
        // useZipTempDir defaults to 1, the same value plain downloads pass.
        return downloadZip(url, path, fileName, priority, 1, func, cb);
    }

    @Override
    public IDownloadTask downloadZip(String url, String path, String fileName, int priority,
                                     int useZipTempDir, String func, DownloadCallback cb) {
        String separator = File.separator;
        // Normalizes the folder the same way as download, then passes unzip true so the temporary
        // name gets a .zip suffix.
        String parentPath = !StringUtils2.isNullOrEmpty(path) && !path.endsWith(separator) ? path + separator : path;
        return downloadInner(parentPath + fileName, url, parentPath, fileName, priority, true,
                useZipTempDir, func, cb);
    }

    @Override
    public void startTrafficStatistics(String key) {
        // Starts traffic measurement for the key in DownloadReporter; the matching
        // endTrafficStatistics call reports it under the same key.
        DownloadReporter.INSTANCE.markStart(key);
    }

    @Override
    public void endTrafficStatistics(String key) {
        DownloadReporter.INSTANCE.reportTraffic(key);
    }

    @Override
    public void trafficStatisticsPeriod(String key, long period) {
        // Ends the measurement after period milliseconds, running on the main handler.
        ArkValue.gMainHandler.postDelayed(() -> endTrafficStatisticsDelayed(key), period);
    }

    @Override
    public void stopDownload(IDownloadTask task) {
        // Tasks from another DownloadApi are ignored; the tag is the full-path key, so the
        // downloader cancels that exact file, and if it then reports onCancel the map entry is
        // dropped.
        if (task instanceof LiveSdkDownloadTask) {
            downloader.cancel(((LiveSdkDownloadTask) task).tag);
        }
    }

    @Override
    public IDownloadTask getDownloadTask(String key) {
        // Looks up by the full-path key (folder plus file name), not by URL; returns null once the
        // download has failed, finished or been cancelled.
        return SafeMaps.get(tasks, key, null);
    }

    public final void endTrafficStatisticsDelayed(String key) {
        endTrafficStatistics(key);
    }

    public final LiveSdkDownloadTask downloadInner(String filekey, String url, String parentPath,
                                                   String fileName, int priority, boolean unzip,
                                                   int useDir, String func, DownloadCallback cb) {
        L.info("LiveSdkDownloadApi", "downloadInner called with: id:%s, url:%s, parentPath:%s, fileName:%s, " +
                        "priority:%d, isZip:%b, useDir:%d, func:%s", filekey, url, parentPath, fileName,
                priority, unzip, useDir, func);

        // Fast path: a request for a file already downloading returns the running task, even if
        // url or priority differ, and the new callback is not attached.
        LiveSdkDownloadTask existingTask = SafeMaps.get(tasks, filekey, null);
        if (existingTask != null) {
            L.warn("LiveSdkDownloadApi", "downloadInner id:%s already in the download queue", filekey);
            return existingTask;
        }

        // queueTime and function are recorded now so later error reports can carry them.
        ReportData reportData = new ReportData();
        reportData.queueTime = System.currentTimeMillis();
        reportData.function = func;
        LiveSdkDownloadTask task = new LiveSdkDownloadTask(filekey, url, parentPath, fileName, priority, useDir,
                reportData.function, reportData);
        // Set before the task is published in the map, so pause and remove on any task returned
        // here reach the downloader.
        task.setDownloader(downloader);

        //验证任务
        if (!validateRequest(url, parentPath, fileName, task, cb)) {
            // A rejected request returns null and is never added to the map; its failure has
            // already gone to cb through notifyFailure.
            return null;
        }

        // The downloader writes to a temporary name: "a.png" becomes "a.png.temp", and with unzip
        // both "anim" and "anim.zip" become "anim.zip.temp". The callbacks report task.fileName,
        // the name without these suffixes.
        String realFileName = fileName;
        if (unzip && !realFileName.endsWith(".zip")) {
            realFileName += ".zip";
        }
        realFileName += ".temp";

        // putIfAbsent covers the race between the earlier lookup and this point: if another thread
        // registered the same key meanwhile, its task wins and this one is dropped without
        // starting.
        LiveSdkDownloadTask previousTask = tasks.putIfAbsent(filekey, task);
        if (previousTask != null) {
            L.warn("LiveSdkDownloadApi", "downloadInner id:%s already in the download queue", filekey);
            return previousTask;
        }
        // The entry is added before startDownload so a callback arriving right away can still find
        // and remove it; the map key is also the download tag.
        downloader.startDownload(filekey, url, parentPath, realFileName, priority, null,
                new ILiveSdkDownloadCallback() {

                    @Override
                    public void onStart(String s, String s1, String s2) {

                    }

                    @Override
                    public void onProgress(String filekey, String url, long total, long current, float v) {
                        // Keeps the last reported total so getTotalSize and error reports carry
                        // the size.
                        task.totalSize = total;
                    }

                    @Override
                    public void onFail(String filekey, String url, Throwable th) {
                        // Success and failure notify cb only when it is non-null; the entry is
                        // removed afterwards, so while cb runs the task is still found by
                        // getDownloadTask.
                        if (cb != null) {
                            cb.onFailed(url, task.parentPath, task.fileName, th);
                        }
                        SafeMaps.remove(tasks, filekey);
                    }

                    @Override
                    public void onFinish(String filekey, String url, String rootDir, String filename) {
                        if (cb != null) {
                            cb.onSuccess(url, task.parentPath, task.fileName);
                        }
                        SafeMaps.remove(tasks, filekey);

                    }

                    @Override
                    public void onCancel(String filekey, String url) {
                        // Cancellation only drops the entry; cb gets neither success nor failure.
                        SafeMaps.remove(tasks, filekey);
                    }

                    @Override
                    public void onSeek(String filekey, String url, long offset, long total) {

                    }
                });
        return task;
    }

    public final boolean validateRequest(String url, String parentPath, String fileName,
                                         LiveSdkDownloadTask task, DownloadCallback cb) {
        // Both checks use the normalized parentPath, so an empty path from the caller fails here
        // with "path is wrong".
        if (StringUtils2.isNullOrEmpty(url)) {
            notifyFailure(task, cb, new IllegalAccessException("url is empty"),
                    DownloadStatus.Codes.downloadFailure);
            return false;
        }
        if (StringUtils2.isNullOrEmpty(parentPath) || StringUtils2.isNullOrEmpty(fileName)) {
            notifyFailure(task, cb, new IllegalAccessException("path is wrong"),
                    DownloadStatus.Codes.downloadFailure);
            return false;
        }
        return true;
    }

    public final void notifyFailure(LiveSdkDownloadTask task, DownloadCallback callback, Throwable error,
                                    DownloadStatus status) {
        // Runs onFailInner directly on the main thread and otherwise posts it there, so the
        // failure callback for a rejected request runs on the main thread; when posted,
        // downloadInner may return null before it runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            onFailInner(task, callback, error, status);
        } else {
            ThreadUtils.runOnMainThread(() -> onFailInner(task, callback, error, status));
        }
    }

    public final void onFailInner(LiveSdkDownloadTask task, DownloadCallback callback, Throwable error,
                                  DownloadStatus status) {
        // totalSize is still 0 here, since a rejected request never reports progress.
        DownloadReporter.INSTANCE.reportError(task.reportData, status, task.url, task.priority,
                task.totalSize, error);
        callback.onFailed(task.url, task.parentPath, task.fileName, error);
        L.info("LiveSdkDownloadApi", "download fail. url:%s, path:%s", task.url, task.parentPath + task.fileName);
    }


    /**
     * Handle returned to callers; its tag is the full-path key, the same string used in the task
     * map and passed to the downloader.
     */
    public static class LiveSdkDownloadTask implements IDownloadTask {

        public String tag;
        /**
         * Updated from onProgress; 0 until the first progress report.
         */
        public long totalSize;
        public ILiveSdkDownloader downloader;
        /**
         * Holds the zip temp-dir flag passed in; this class only stores it.
         */
        public int useDir;
        public String parentPath;
        public String fileName;
        public String url;
        public ReportData reportData;
        public int priority;
        public String function;

        public LiveSdkDownloadTask(String tag, String url, String parentPath, String fileName, int priority, int useDir,
                                   String function, ReportData reportData) {
            this.tag = tag;
            this.useDir = useDir;
            this.reportData = reportData;
            this.url = url;
            this.parentPath = parentPath;
            this.fileName = fileName;
            this.priority = priority;
            this.function = function;
        }

        public void setDownloader(ILiveSdkDownloader downloader) {
            this.downloader = downloader;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public long getTotalSize() {
            return totalSize;
        }

        @Override
        public void pause() {
            // Both controls do nothing until setDownloader has run; downloadInner sets it right
            // after construction.
            if (downloader != null) {
                downloader.pause(tag);
            }
        }

        @Override
        public void remove() {
            if (downloader != null) {
                downloader.cancel(tag);
            }
        }
    }
}
