/*
 * Prepares a download before any transfer starts. If a verified local cache entry exists, its
 * files are copied into the target directory with progress reports, and the download listener is
 * started in cache mode. Otherwise the task waits for any delay the delay manager asks for, then
 * probes the URI through the connect manager, retrying retryable failures. The volatile state
 * holds negative codes: cancel and pause write it and checkState reads it before each attempt.
 * Errors, cancellation and pause all end in handleError, which reports a monitor status and
 * notifies the prepare listener.
 */
package download.task2;

import com.dallevex.downloadmanager.DownloadException;
import com.dallevex.downloadmanager.DownloadPathMonitorReporter;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL;
import com.dallevex.downloadmanager.architecture.DownloadTask;
import com.dallevex.downloadmanager.architecture.PrepareTask;
import com.dallevex.downloadmanager.config.DownloadConfiguration;
import com.dallevex.downloadmanager.connect.ConnectManager;
import com.dallevex.downloadmanager.db.CacheInfo;
import com.dallevex.downloadmanager.db.DataBaseManager;
import com.dallevex.downloadmanager.monitor.MonitorExtraData;

import app.result.Result2;
import util.FileUtil;
import util.Logger;
import com.dallevex.mtp.utils.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载准备实现类，如：
 * 网络连接、本地下载文件检测等。
 */
public class PrepareTaskImpl extends RetryableTask implements PrepareTask {

    public final NewDownloadInfo downloadInfo;
    public final boolean cdnUsed;
    public final String uri;

    public final PrepareTask.OnPrepareListener prepareListener;
    public final DownloadTask.OnDownloadListener downloadListener;
    public final ConnectManager connectManager;
    public final IDownloadDelayManagerAIDL delayManager;
    public final DownloadConfiguration configuration;
    public final DataBaseManager dataBaseManager;

    // curr task state
    public volatile int state;
    /**
     * Set when connect gives way to a higher-priority task. The next execute copies it into the
     * monitor data reported with status 8.
     */
    public boolean interrupted = false;

    public PrepareTaskImpl(NewDownloadInfo downloadInfo, PrepareTask.OnPrepareListener prepareListener, DownloadTask.OnDownloadListener downloadListener, ConnectManager connectManager,
                           int priority, PriorityExecutorWrapper executor, int retryCount, IDownloadDelayManagerAIDL delayManager,
                           DownloadConfiguration configuration, DataBaseManager dataBaseManager, boolean isUsedCdn) {
        super(priority, executor, retryCount);
        this.downloadInfo = downloadInfo;
        // The CDN address is used only when the caller asks for it and a non-empty CDN URL exists;
        // uri then holds the one address every connect attempt probes.
        this.cdnUsed = isUsedCdn && !StringUtils2.isEmpty(downloadInfo.getCdnUrl());
        this.uri = cdnUsed ? downloadInfo.getCdnUrl() : downloadInfo.getUrl();
        this.prepareListener = prepareListener;
        this.downloadListener = downloadListener;
        this.connectManager = connectManager;
        this.delayManager = delayManager;

        this.configuration = configuration;
        this.dataBaseManager = dataBaseManager;
    }

    @Override
    public boolean canInterrupt() {
        return true;
    }

    public void cancel() {
        // The state is written before handleError, so a connect that is still retrying sees the
        // cancel in checkState at the start of its next attempt and stops there.
        state = -107;
        this.handleError(new DownloadException(-107, -20, "Download cancel!"));
    }

    // -------------------------------------Start Preparing-------------------------------------------//

    @Override
    public void execute() {
        // findCache returns null unless every cached file passes its checks, so this branch only
        // copies files that were verified just beforehand.
        CacheInfo cacheInfo = this.findCache();
        if (cacheInfo != null) {
            // 使用缓存文件
            state = -109;
            Logger.w("PrepareTaskImpl", "url: %s, use cache file !!!", uri);

            // Unzipped caches are copied into the unzip folder and keep their relative paths,
            // while a single downloaded file goes to the download directory.
            File targetRootDir = new File(downloadInfo.isNeedUnZip() ? downloadInfo.getUnZipFolderPath() : downloadInfo.getDownloadDirPath());
            if (!targetRootDir.exists()) {
                targetRootDir.mkdirs();
            }

            // The full size is summed before anything is copied, so both listeners learn the total
            // first, and each successful copy reports a running total against it. Example: files
            // of 40 and 60 bytes give reports of (0,100), (40,100) and (100,100).
            long cacheTotalSize = 0;
            for (String filePath : cacheInfo.info.filePathList) {
                File cacheFile = new File(cacheInfo.cacheDir + File.separator + filePath);
                cacheTotalSize += cacheFile.length();
            }

            prepareListener.onPrepareProgress(cacheTotalSize);
            downloadListener.onProgress(0, cacheTotalSize);

            long copyTotalSize = 0;
            for (String filePath : cacheInfo.info.filePathList) {
                File cacheFile = new File(cacheInfo.cacheDir + File.separator + filePath);
                // With unzip, each entry keeps its relative path as its name. Otherwise the cached
                // file is renamed to the download's file name.
                boolean rst = FileUtil.copyFile(cacheFile, targetRootDir.getAbsolutePath(), downloadInfo.isNeedUnZip() ? filePath : downloadInfo.getDownloadFileName());
                if (rst) {
                    copyTotalSize += cacheFile.length();
                    downloadListener.onProgress(copyTotalSize, cacheTotalSize);
                } else {
                    // The key is derived as in findCache, md5 first and the original url
                    // otherwise, so the same record is removed. After a failed copy the record is
                    // dropped and the download fails with -108, and the remaining files are not
                    // copied.
                    String cacheKey = downloadInfo.getFileMd5();
                    String url = downloadInfo.getUrl();
                    cacheKey = StringUtils2.isEmpty(cacheKey) ? url : cacheKey;
                    dataBaseManager.deleteCache(cacheKey);
                    Logger.w("PrepareTaskImpl", "url: %s, cacheKey: %s, copy file fail, clear record", url, cacheKey);
                    reportStatus(19);
                    downloadListener.onFailed(new DownloadException(-108, -15, "use cache file, copy file fail !!!"));
                    return;
                }
            }

            reportStatus(22);
            // 缓存文件拷贝完成
            state = -105;
            // This point is reached only after every cached file has been copied; state is -105
            // and status 22 has already been reported.
            downloadListener.onStart(true);
        } else {
            try {
                // Any exception from the delay lookup or from the sleep is caught and ignored, so
                // the task always goes on to connect.
                long delayMills = delayManager.getDelay(downloadInfo);
                if (delayMills > 0) {
                    prepareListener.onFileSizeKnown(delayMills);
                    Thread.sleep(delayMills);
                }
            } catch (Exception e) {
            }

            MonitorExtraData extraData = new MonitorExtraData();
            extraData.taskHasInterrupted = interrupted;
            reportMonitor(8, extraData);

            // 连接中
            state = -102;
            prepareListener.onConnecting();
            this.retryPrepare();
        }
    }

    /**
     * The method calls itself again for each retry. Pause and cancel codes never retry; other
     * failures retry while consumeRetry allows. Example: with maxRetryTimes 2, connect runs at
     * most three times before the last error goes to handleError.
     */
    private void retryPrepare() {
        try {
            connect();
        } catch (DownloadException e) {
            if (this.shouldRetry(e) && this.consumeRetry()) {
                MonitorExtraData extraData = new MonitorExtraData();
                // retryCount has already been incremented by consumeRetry, so the first retry
                // reports 1.
                extraData.taskRetryTimes = retryCount;
                reportMonitor(9, extraData);

                Logger.i("PrepareTaskImpl", "retry PrepareTaskImpl %s", this.toString());
                this.retryPrepare();
            } else {
                this.handleError(e);
            }
        }
    }

    private boolean shouldRetry(DownloadException e) {
        // A null error counts as retryable; only the pause code -106 and the cancel code -107 stop
        // retries.
        if (e == null) {
            return true;
        }
        if (e.getErrorCode() == -106) {
            return false;
        }
        if (e.getErrorCode() == -107) {
            return false;
        }
        return true;
    }

    public void pause() {
        // handleError maps -106 to status 13 and calls onPrepared on the prepare listener, not an
        // error callback.
        state = -106;
        this.handleError(new DownloadException(-106, -19, "Download paused!"));
    }

    /**
     * 取消、暂停 标志位检测
     *
     * @throws DownloadException
     */
    public final void checkState() throws DownloadException {
        // Cancel is checked before pause, though state holds only one code at a time.
        if (isCanceled()) {
            throw new DownloadException(-107, -20, "Download cancel!");
        } else if (isPaused()) {
            throw new DownloadException(-106, -19, "Download paused!");
        }
    }

    /**
     * 查找缓存
     */
    public final CacheInfo findCache() {
        boolean useLocalCache;
        // A per-download Boolean overrides the global default; null means the download gives no
        // setting.
        if (downloadInfo.getLocalFileCache() != null) {
            // 优先使用外层提供的配置
            useLocalCache = downloadInfo.getLocalFileCache();
        } else {
            // 使用全局配置
            useLocalCache = configuration.isDefaultLocalFileCache();
        }

        if (!useLocalCache) {
            // 本地缓存开关未开启
            return null;
        }

        // md5优先，缺省使用url
        String originUrl = downloadInfo.getUrl();
        String fileMd5 = downloadInfo.getFileMd5();
        String cacheKey = StringUtils2.isEmpty(fileMd5) ? originUrl : fileMd5;
        CacheInfo cacheInfo = dataBaseManager.getCacheInfo(cacheKey);
        if (cacheInfo == null || StringUtils2.isEmpty(cacheInfo.cacheDir) || cacheInfo.info == null) {
            return null;
        }

        if (cacheInfo.info.unZipCache != downloadInfo.isNeedUnZip()) {
            //解压缓存状态不一致
            Logger.w("PrepareTaskImpl", "url: %s, cacheKey: %s, hit cache fail, unZipCache: %s, isNeedUnZip: %s",
                    originUrl, cacheKey, cacheInfo.info.unZipCache, downloadInfo.isNeedUnZip());
            return null;
        }

        List<String> filePathList = cacheInfo.info.filePathList;
        List<String> md5List = cacheInfo.info.md5List;
        if (filePathList == null || filePathList.isEmpty()) {
            dataBaseManager.deleteCache(cacheKey);
            Logger.w("PrepareTaskImpl", "url: %s, cacheKey: %s, fileNameList is empty, clear record", originUrl, cacheKey);
            return null;
        }
        // Paths and md5 values are paired by index, so the two lists must have the same length.
        if (md5List == null || md5List.size() != filePathList.size()) {
            dataBaseManager.deleteCache(cacheKey);
            Logger.w("PrepareTaskImpl", "url: %s, cacheKey: %s, md5List is empty or size invalid, clear record", originUrl, cacheKey);
            return null;
        }

        //校验文件
        for (int i = 0; i < filePathList.size() && i < md5List.size(); i++) {
            String filePath = filePathList.get(i);
            String md5 = md5List.get(i);
            File cacheFile = new File(cacheInfo.cacheDir + File.separator + filePath);
            if (!cacheFile.exists() || !cacheFile.isFile()) {
                dataBaseManager.deleteCache(cacheKey);
                Logger.w("PrepareTaskImpl", "url: %s, cacheKey: %s, file is not exist or not a file, clear record", originUrl, cacheKey);
                return null;
            }

            // The file md5 of the download itself is compared only for caches that are not
            // unzipped, where the one cached file is the downloaded file.
            if (!StringUtils2.isEmpty(fileMd5) && !cacheInfo.info.unZipCache && !StringUtils2.isEqual(fileMd5, FileUtil.getMd5(cacheFile), false)) {
                dataBaseManager.deleteCache(cacheKey);
                Logger.w("PrepareTaskImpl", "url: %s, cacheKey: %s, file md5 is not valid, clear record", originUrl, cacheKey);
                return null;
            }

            // Each file must also match the md5 stored with it in the record.
            String cacheFileMd5 = FileUtil.getMd5(cacheFile);
            if (!StringUtils2.isEqual(md5, cacheFileMd5, false)) {
                dataBaseManager.deleteCache(cacheKey);
                Logger.w("PrepareTaskImpl", "url: %s, cacheKey: %s, cache md5 is not valid, clear record", originUrl, cacheKey);
                return null;
            }
        }

        return cacheInfo;
    }

    /**
     * Determines if the current task has been canceled
     */
    public boolean isCanceled() {
        return state == -107;
    }

    /**
     * Whether the current task has been suspended
     */
    public boolean isPaused() {
        return state == -106;
    }

    public boolean isCdnUsed() {
        return cdnUsed;
    }

    /**
     * 处理预处理阶段的异常，更新状态并通知监听器
     *
     * @param e DownloadException
     */
    private void handleError(DownloadException e) {
        Logger.d("PrepareTaskImpl", "PrepareTaskImpl handleDownloadException DownloadException getErrorCode:" + e.getErrorCode());
        // Each branch holds the listener's lock while it sets state and notifies. An error code
        // other than -106, -107 or -108 throws IllegalArgumentException. Connect only raises -108
        // itself, plus the -106 and -107 codes from checkState.
        switch (e.getErrorCode()) {
            case -108:
                synchronized (prepareListener) {
                    reportStatus(11);
                    state = -108;
                    prepareListener.onPrepareError(e);
                }
                break;
            case -107:
                synchronized (prepareListener) {
                    reportStatus(12);
                    state = -107;
                    prepareListener.onPrepareCanceled();
                }
                break;
            case -106:
                synchronized (prepareListener) {
                    reportStatus(13);
                    state = -106;
                    prepareListener.onPrepared();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown state");
        }
    }

    /**
     * 网络连接，负责连接，探测等
     */
    public final void connect() throws DownloadException {
        // 先检查当前的状态 （暂停或取消？）
        checkState();

        // When a higher-priority task has marked this one, it reports status 10 and resubmits
        // itself without marking other tasks. It then returns without notifying any listener, so
        // preparation resumes when the executor runs it again.
        if (this.isInterrupted()) {
            reportStatus(10);

            // 被插队，重新丢到任务线程池里等待执行
            interrupted = true;
            Logger.i("PrepareTaskImpl", "%s is been interrupt", this.toString());
            executor.submit(this, false);
            return;
        }

        long begin = System.currentTimeMillis();

        Map<String, String> headers = new HashMap<>();
        // An open-ended range starting at byte 0 asks for the whole resource.
        headers.put("Range", "bytes=0-");

        Result2 connectResult;

        try {
            connectResult = connectManager.getDownloadFileSize(uri, headers);
        } catch (Exception e) {
            // Exceptions from the probe become a failed result, so they surface below as a
            // -108/-14 error and can be retried.
            connectResult = new Result2(e);
        }

        if (connectResult == null) {
            throw new DownloadException(-108, -13, "connect fail with connect result null");
        }

        if (!connectResult.isSucceeded()) {
            throw new DownloadException(-108, -14, "connect fail throwable " + connectResult.getError());
        }

        // Only the probe is timed, not the delay or the state checks.
        long connectTime = System.currentTimeMillis() - begin;

        // 连接完成
        state = -103;
        Logger.w("PrepareTaskImpl", "url %s connect time ms %d fileSizeByte %d acceptRange %s redirectUrl %s",
                uri, connectTime, connectResult.getTimestamp(), String.valueOf(connectResult.isCached()), connectResult.getMessage());
        reportStatus(14);
        // The result's timestamp, cached flag and message are passed on to the listener unchanged.
        prepareListener.onPrepareSuccess(connectTime, connectResult.getTimestamp(), connectResult.isCached(), connectResult.getMessage());
    }

    private void reportStatus(int status) {
        reportMonitor(status, new MonitorExtraData());
    }

    private void reportMonitor(int status, MonitorExtraData extraData) {
        // The task's creation order is attached to every report, so reports can be matched to this
        // task.
        extraData.taskOrder = order;

        DownloadPathMonitorReporter.getInstance().reportWithData(status, downloadInfo, extraData);
    }

    @Override
    public String toString() {
        return "PrepareTaskImpl{" +
                "uri='" + uri + '\'' +
                ", order=" + order +
                ", priority=" + priority +
                ", currentRetryTimes=" + retryCount +
                ", retryTimes=" + maxRetryTimes +
                '}';
    }
}
