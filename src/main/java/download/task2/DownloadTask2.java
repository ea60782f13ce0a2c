/*
 * Runs one download in stages. setRunning submits a PrepareTaskImpl, whose listener calls come
 * back here. On success, onPrepareSuccess builds the parts, records them, wraps each in a
 * BaseDownloadTask and submits them to the shared executor, and the parts then report through the
 * OnDownloadListener methods. The ended flag decides which caller may report the end, stopRequest
 * carries a pause or cancel over to parts created after it was asked, and an empty downloadTasks
 * tells every callback that preparing or the cache copy is still under way. Once no part is still
 * working, checkAllStopped turns the parts' states into one outcome.
 */
package download.task2;

import android.os.Bundle;

import com.dallevex.downloadmanager.DownloadContext;
import com.dallevex.downloadmanager.DownloadException;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL;
import com.dallevex.downloadmanager.architecture.DownloadTask;
import com.dallevex.downloadmanager.architecture.Downloader;
import com.dallevex.downloadmanager.architecture.PrepareTask;
import com.dallevex.downloadmanager.config.DownloadConfiguration;
import com.dallevex.downloadmanager.config.DownloadThreadCountAdapter;
import com.dallevex.downloadmanager.connect.ConnectManager;
import com.dallevex.downloadmanager.db.CacheInfo;
import com.dallevex.downloadmanager.db.DataBaseManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.download5.DownloadInfo;
import app.speed.SpeedLimiterManager;
import com.dallevex.mtp.utils.StringUtils2;
import util.FileUtil;
import util.Logger;
import util.SeekableFile;
import util.ZipUtil;

/**
 * One download of DownloadManagerImpl: a PrepareTaskImpl (cache, delay, size probe; the CDN url
 * first when there is one), then the parts written into the temp file (byte ranges resumed from
 * their thread records when the server accepts ranges, else the whole file in one
 * FileDownloadTask), then the temp file renamed, checked against its md5 and unzipped when asked.
 * Every stage goes to the DownloadRequest; the end (success, failure, pause, cancel) is reported
 * once, and the downloader then leaves the manager.
 *
 * Status codes this engine puts in the result bundle besides the prepare stage's: -1 a part failed,
 * -2 md5 mismatch, -3 rename of the temp file failed, -4 unzip failed (as DownloadManagerImpl).
 */
public class DownloadTask2 implements Downloader, PrepareTask.OnPrepareListener, DownloadTask.OnDownloadListener {

    /**
     * This is the smallest part a split produces: a file must hold threadCount such blocks before
     * it gets threadCount parts.
     */
    private static final long MIN_PART_SIZE = 1024 * 1024;
    /**
     * Progress from the parts reaches the request at most once per this many milliseconds, except
     * for the final update.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;

    public final NewDownloadInfo info;
    public final DownloadRequest request;
    public final PriorityExecutorWrapper executor;
    public final DataBaseManager dataBaseManager;
    public final String uniqueKey;
    public final int threadCount;
    public final ConnectManager connectManager;
    public final DownloadThreadCountAdapter threadCountAdapter;
    public final Downloader.OnDownloaderDestroyedListener destroyedListener;
    public final int retryTimes;
    public final IDownloadDelayManagerAIDL delayManager;
    public final DownloadConfiguration configuration;

    public volatile PrepareTaskImpl prepareTask;
    /**
     * The list is copy-on-write because stop and the part callbacks iterate it on other threads.
     */
    public final List<BaseDownloadTask> downloadTasks = new CopyOnWriteArrayList<>();
    public volatile DownloadContext downloadContext;
    public volatile boolean running;
    /**
     * setRunning sets this flag. When it is false, stored thread records are ignored and the
     * download starts over.
     */
    public volatile boolean canResume;
    // BaseDownloadTask.STATE_PAUSED / STATE_CANCELED once asked, applied to parts created later
    public volatile int stopRequest;
    /**
     * Only the first part failure is kept, so the reported error is the one that made the other
     * parts pause.
     */
    public volatile DownloadException failure;
    /**
     * Only end() sets this flag, and each end report is guarded by end(), so success, failure,
     * pause and cancel are reported at most once in total.
     */
    public final AtomicBoolean ended = new AtomicBoolean(false);
    public long startTime;
    /**
     * These are the bytes already done when the parts started; the speed leaves them out so
     * resumed bytes don't inflate it.
     */
    public long startFinished;
    public long lastProgressTime;

    public DownloadTask2(NewDownloadInfo info, DownloadRequest request, PriorityExecutorWrapper executor, DataBaseManager dataBaseManager,
                         String uniqueKey, int threadCount, ConnectManager connectManager, DownloadThreadCountAdapter threadCountAdapter,
                         Downloader.OnDownloaderDestroyedListener destroyedListener, int retryTimes, IDownloadDelayManagerAIDL delayManager,
                         DownloadConfiguration configuration) {
        this.info = info;
        this.request = request;
        this.executor = executor;
        this.dataBaseManager = dataBaseManager;
        this.uniqueKey = uniqueKey;
        // There is at least one part, even for a zero or negative count.
        this.threadCount = Math.max(1, threadCount);
        this.connectManager = connectManager;
        this.threadCountAdapter = threadCountAdapter;
        this.destroyedListener = destroyedListener;
        this.retryTimes = retryTimes;
        this.delayManager = delayManager;
        this.configuration = configuration;
    }

    /**
     * DownloadManagerImpl starts each new downloader with this call; the flag says whether a temp
     * file and its thread records allow resuming.
     */
    @Override
    public void setRunning(boolean canResume) {
        // A second call while running changes nothing, the resume flag included.
        if (running) {
            return;
        }
        this.canResume = canResume;
        running = true;
        request.onReady();
        startPrepare(true);
    }

    private void startPrepare(boolean useCdn) {
        // Each call replaces prepareTask, so after a CDN failure getTasks and stop act on the
        // origin-url attempt.
        prepareTask = new PrepareTaskImpl(info, this, this, connectManager, info.getPriority(), executor, retryTimes, delayManager,
                configuration, dataBaseManager, useCdn);
        executor.submit(prepareTask, true);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public List<PriorityTask> getTasks() {
        List<PriorityTask> tasks = new ArrayList<>();
        // Until parts exist, the prepare task is the only task; it is null before setRunning.
        if (downloadTasks.isEmpty()) {
            if (prepareTask != null) {
                tasks.add(prepareTask);
            }
        } else {
            tasks.addAll(downloadTasks);
        }
        return tasks;
    }

    @Override
    public NewDownloadInfo getInfo() {
        return info;
    }

    @Override
    public void pause() {
        stop(BaseDownloadTask.STATE_PAUSED);
    }

    @Override
    public void cancel() {
        stop(BaseDownloadTask.STATE_CANCELED);
    }

    /**
     * This method shares the object lock with the block in onPrepareSuccess that adds the parts. A
     * stop either lands before that block, which then applies stopRequest to each new part, or
     * after it, where the loop below reaches the parts.
     */
    private synchronized void stop(int request) {
        // A cancel is final: any later pause or cancel is ignored, so a cancel never turns into a
        // pause.
        if (!running || stopRequest == BaseDownloadTask.STATE_CANCELED) {
            return;
        }
        stopRequest = request;
        if (downloadTasks.isEmpty()) {
            PrepareTaskImpl prepare = prepareTask;
            if (prepare != null) {
                if (request == BaseDownloadTask.STATE_CANCELED) {
                    prepare.cancel();
                } else {
                    prepare.pause();
                }
            }
        } else {
            for (BaseDownloadTask task : downloadTasks) {
                if (request == BaseDownloadTask.STATE_CANCELED) {
                    task.cancel();
                } else {
                    task.pause();
                }
            }
        }
    }

    // ----------------------------------- prepare stage -----------------------------------//

    /**
     * Paused while preparing.
     */
    @Override
    public void onPrepared() {
        // Unlike a cancel, this keeps the temp file and the thread records.
        if (end()) {
            request.onDownloadPaused();
            destroy();
        }
    }

    @Override
    public void onPrepareCanceled() {
        if (end()) {
            // A cancel discards both the thread records and the temp file, so a later download of
            // the key starts from zero.
            clearTempFile();
            request.onDownloadCanceled();
            destroy();
        }
    }

    @Override
    public void onPrepareError(DownloadException e) {
        PrepareTaskImpl prepare = prepareTask;
        // The fallback runs only when this attempt used the CDN, no pause or cancel was asked, and
        // nothing has ended; any other error ends the download.
        if (prepare != null && prepare.isCdnUsed() && stopRequest == 0 && !ended.get()) {
            // the CDN failed: the same download from the origin url
            request.onCdnFailed(e);
            startPrepare(false);
            return;
        }
        if (end()) {
            request.onPrepareFailed(e);
            destroy();
        }
    }

    /**
     * PrepareTaskImpl hands the delay the delay manager asked for before it waits.
     */
    @Override
    public void onFileSizeKnown(long delayMillis) {
        request.onDownloadDelay(delayMillis);
    }

    @Override
    public void onPrepareSuccess(long connectTime, long fileSize, boolean acceptRange, String redirectUrl) {
        // A stop or error that has already ended the download wins, and no parts are made.
        if (ended.get()) {
            return;
        }
        PrepareTaskImpl prepare = prepareTask;
        boolean redirect = !StringUtils2.isEmpty(redirectUrl);
        // When a redirect target is given, it is the url the parts fetch and the one stored as
        // realUrl.
        String downloadUrl = redirect ? redirectUrl : prepare.uri;
        Bundle resultBundle = info.getResultBundle();
        resultBundle.putBoolean("redirect", redirect);
        resultBundle.putString("realUrl", downloadUrl);
        resultBundle.putBoolean("useCdnUrl", prepare.isCdnUsed());

        File rootDir = new File(info.getDownloadDirPath());
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        // Stored records count only when the server accepts ranges and the caller allowed
        // resuming; otherwise the list starts empty and a fresh split follows.
        List<DownloadInfo> parts = acceptRange && canResume ? dataBaseManager.getThreadInfoList(uniqueKey) : new ArrayList<DownloadInfo>();
        // the stored parts must be of this file and cover all of it
        boolean resume = !parts.isEmpty();
        long covered = 0;
        for (DownloadInfo part : parts) {
            // Each record must carry this file's size in getEndTime, and the getDownloadedBytes -
            // getTotalBytes + 1 values must add up to exactly fileSize. For a 3,000,000-byte file,
            // records that sum to 2,999,999 fail the check and the download starts over.
            if (part.getEndTime() != fileSize) {
                resume = false;
            }
            covered += part.getDownloadedBytes() - part.getTotalBytes() + 1;
        }
        if (covered != fileSize) {
            resume = false;
        }
        long finished = 0;
        if (resume) {
            for (DownloadInfo part : parts) {
                part.setFilePath(downloadUrl);
                // finished is the sum of the records' getStartTime values. It goes to
                // DownloadContext, to onConnected as the current offset, and to startFinished for
                // the speed.
                finished += part.getStartTime();
            }
        } else {
            // Leftovers of an unusable earlier attempt are removed before the new split, so old
            // records cannot mix with new ones.
            dataBaseManager.delete(uniqueKey);
            new File(rootDir, info.getTempFileName()).delete();
            parts = createParts(fileSize, acceptRange, downloadUrl);
        }

        DownloadContext context = new DownloadContext(uniqueKey, rootDir, info.getTempFileName(), fileSize, finished, dataBaseManager,
                SpeedLimiterManager.getInstance(), info.getUrl());
        downloadContext = context;
        // Both calls set the request's total size; onConnected also tells the callback whether
        // earlier progress was kept.
        request.onTotalSizeKnown(fileSize);
        request.onConnected(fileSize, finished, resume);

        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (DownloadInfo part : parts) {
            // Without ranges, createParts gives a single part, which runs as a FileDownloadTask
            // and is not inserted below.
            if (acceptRange) {
                tasks.add(new RangeDownloadTask(context, part, this, connectManager, info.getPriority(), executor, retryTimes, info));
            } else {
                tasks.add(new FileDownloadTask(context, part, this, connectManager, info.getPriority(), executor, retryTimes, info));
            }
        }
        startTime = System.currentTimeMillis();
        startFinished = finished;
        synchronized (this) {
            // An end may have happened while the parts were built; in that case nothing is
            // recorded or started.
            if (ended.get()) {
                return;
            }
            if (acceptRange && !resume) {
                // every part is recorded before any runs, so a stop at any time leaves a complete set
                for (DownloadInfo part : parts) {
                    dataBaseManager.insert(part);
                }
            }
            downloadTasks.addAll(tasks);
            for (BaseDownloadTask task : tasks) {
                // This applies a stop asked before the parts existed, which the stop call could
                // only send to the prepare task.
                if (stopRequest == BaseDownloadTask.STATE_CANCELED) {
                    task.cancel();
                } else if (stopRequest == BaseDownloadTask.STATE_PAUSED) {
                    task.pause();
                }
            }
        }
        // The request hears onStart before any part is submitted, so no part progress can come
        // before it.
        request.onStart(resume);
        for (BaseDownloadTask task : tasks) {
            executor.submit(task, true);
        }
    }

    /**
     * Splits the file into parts of at least MIN_PART_SIZE, at most threadCount of them; one part
     * for the whole file when the server accepts no ranges.
     */
    private List<DownloadInfo> createParts(long fileSize, boolean acceptRange, String downloadUrl) {
        List<DownloadInfo> parts = new ArrayList<>();
        // Example: 5,500,000 bytes with threadCount 3 gives 5,500,000 / 1,048,576 = 5, so min(3,
        // 5) = 3 parts of 1,833,333 bytes, and the last ends at 5,499,999. Files under 1 MiB give
        // 0, which is raised to one part.
        int count = acceptRange ? (int) Math.max(1, Math.min(threadCount, fileSize / MIN_PART_SIZE)) : 1;
        long partSize = fileSize / count;
        for (int i = 0; i < count; i++) {
            long start = i * partSize;
            // The last part always ends at fileSize - 1 and takes any remainder of the division,
            // here 1 byte, so the parts leave no gap.
            long end = i == count - 1 ? fileSize - 1 : (i + 1) * partSize - 1;
            parts.add(new DownloadInfo(i, uniqueKey, downloadUrl, start, end, 0, fileSize));
        }
        return parts;
    }

    /**
     * PrepareTaskImpl reports the size of the cached files it is about to copy.
     */
    @Override
    public void onPrepareProgress(long cacheTotalSize) {
        request.onFileCacheUsed(cacheTotalSize);
    }

    @Override
    public void onConnecting() {
        request.onConnecting();
    }

    // ----------------------------------- download stage -----------------------------------//

    /**
     * Only PrepareTaskImpl calls this, once the cached files are copied in place: the download is done.
     */
    @Override
    public void onStart(boolean goon) {
        // The cached files already fill the whole request, so start and success are reported
        // together and no parts run.
        if (end()) {
            request.onStart(goon);
            request.onSuccess();
            destroy();
        }
    }

    @Override
    public void onProgress(long current, long total) {
        long now = System.currentTimeMillis();
        // No parts yet means the progress comes from the cache copy; it is passed on unthrottled,
        // with speed 0.
        if (downloadTasks.isEmpty()) {
            // copying cached files
            request.onProgressWithSpeed(current, total, 0);
            return;
        }
        // The final update (current >= total) always passes, so the callback sees the full count.
        if (now - lastProgressTime >= PROGRESS_INTERVAL_MS || current >= total) {
            lastProgressTime = now;
            long elapsed = Math.max(1, now - startTime);
            // Only bytes of this run count, in bytes per second: 1,000,000 new bytes in 500 ms
            // give 2,000,000. elapsed is at least 1 ms, so the division never uses zero.
            float speed = (current - startFinished) * 1000f / elapsed;
            request.onProgressWithSpeed(current, total, speed);
        }
        // The check also runs on each progress call, so a set whose parts have all completed is
        // noticed here.
        checkAllStopped();
    }

    @Override
    public void onFailed(DownloadException e) {
        // With no parts, the failure ends the download at once, with no wait for other tasks.
        if (downloadTasks.isEmpty()) {
            // copying cached files failed
            if (end()) {
                request.onFailed(e);
                destroy();
            }
            return;
        }
        if (failure == null) {
            failure = e;
        }
        // the other parts stop and keep their progress for a later resume
        for (BaseDownloadTask task : downloadTasks) {
            // Pausing rather than cancelling also keeps checkAllStopped on the failure branch,
            // since a canceled part would make the end a cancel.
            task.pause();
        }
        checkAllStopped();
    }

    @Override
    public void onDownloadCanceled() {
        checkAllStopped();
    }

    @Override
    public void onDownloadPaused() {
        checkAllStopped();
    }

    /**
     * Decides the end once no part is still working; a part counts as stopped when complete,
     * canceled, failed or paused. The outcomes, in order: all complete leads to finishDownload;
     * any part canceled or a cancel asked deletes the records and the temp file and reports a
     * cancel; a stored failure is reported as failed; otherwise the download is paused. Several
     * parts may arrive here at once, and end() lets only one report.
     */
    private void checkAllStopped() {
        boolean allComplete = true;
        boolean anyCanceled = false;
        for (BaseDownloadTask task : downloadTasks) {
            if (task.isComplete()) {
                continue;
            }
            allComplete = false;
            if (task.isCanceled()) {
                anyCanceled = true;
            } else if (!task.isFailed() && !task.isPaused()) {
                // A part still working will call back again, and that callback checks again.
                return;
            }
        }
        if (!end()) {
            return;
        }
        if (allComplete) {
            finishDownload();
        } else if (anyCanceled || stopRequest == BaseDownloadTask.STATE_CANCELED) {
            clearTempFile();
            request.onDownloadCanceled();
        } else if (failure != null) {
            request.onFailed(failure);
        } else {
            request.onDownloadPaused();
        }
        destroy();
    }

    private void finishDownload() {
        File rootDir = new File(info.getDownloadDirPath());
        File tempFile = new File(rootDir, info.getTempFileName());
        File targetFile = new File(rootDir, info.getDownloadFileName());
        // The records are dropped first, so any failure below leaves nothing to resume from.
        dataBaseManager.delete(uniqueKey);
        if (targetFile.exists()) {
            // An existing target is removed first because renameTo may fail onto an existing file.
            targetFile.delete();
        }
        if (!tempFile.renameTo(targetFile)) {
            tempFile.delete();
            // The temp file that could not be renamed is removed too, and status -3 reaches the
            // result bundle through the request.
            request.onFailed(new DownloadException(BaseDownloadTask.STATE_FAILED, -3, "rename temp file fail: " + tempFile));
            return;
        }
        String md5 = info.getFileMd5();
        // An empty expected md5 skips the check; a mismatch deletes the target and reports -2.
        if (!StringUtils2.isEmpty(md5) && !StringUtils2.isEqual(md5, FileUtil.getMd5(targetFile), false)) {
            targetFile.delete();
            request.onFailed(new DownloadException(BaseDownloadTask.STATE_FAILED, -2, "md5 check fail, expect " + md5));
            return;
        }
        if (info.isNeedUnZip()) {
            String cacheKey = StringUtils2.isEmpty(md5) ? info.getUrl() : md5;
            ZipUtil.UnzipResult unzipResult = ZipUtil.unzip(targetFile, info.getUnZipFolderPath());
            // The archive is deleted whether or not unzipping worked. On success only the unpacked
            // files remain, and below they are recorded as a cache entry with their paths and
            // md5s, keyed by the md5 or, when there is none, by the url.
            targetFile.delete();
            if (!unzipResult.success) {
                request.onFailed(new DownloadException(BaseDownloadTask.STATE_FAILED, -4, "unzip fail for: " + unzipResult.errorMessage));
                return;
            }
            CacheInfo.JsonInfo jsonInfo = new CacheInfo.JsonInfo();
            jsonInfo.unZipCache = true;
            jsonInfo.filePathList = unzipResult.filePathList;
            jsonInfo.md5List = unzipResult.md5List;
            dataBaseManager.insertCache(cacheKey, info.getUnZipFolderPath(), jsonInfo.getJson());
        }
        Logger.infoFormat("DownloadTask2", "download success %s", info.getUrl());
        request.onSuccess();
    }

    private void clearTempFile() {
        dataBaseManager.delete(uniqueKey);
        // With a null folder or an empty temp name, only the records are removed.
        if (info.getDownloadDirPath() != null && !StringUtils2.isEmpty(info.getTempFileName())) {
            new File(info.getDownloadDirPath(), info.getTempFileName()).delete();
        }
    }

    private boolean end() {
        // Only the first caller gets true; every later caller learns that the end was already
        // reported.
        return ended.compareAndSet(false, true);
    }

    private void destroy() {
        // running goes false before the manager is told, so isRunning no longer reports this
        // downloader once it leaves.
        running = false;
        destroyedListener.onDownloaderDestroyed(uniqueKey, this);
    }

    /**
     * A byte range of the file; its thread record is stored when it starts and its progress each
     * time it stops, so a later download of the same key resumes it.
     */
    public static class RangeDownloadTask extends BaseDownloadTask {

        public RangeDownloadTask(DownloadContext downloadContext, DownloadInfo downloadInfo, DownloadTask.OnDownloadListener listener,
                                 ConnectManager connectManager, int priority, PriorityExecutorWrapper executor, int retryCount,
                                 NewDownloadInfo newDownloadInfo) {
            super(downloadContext, downloadInfo, listener, connectManager, priority, executor, retryCount, newDownloadInfo);
        }

        @Override
        public boolean canInterrupt() {
            return true;
        }

        @Override
        public boolean isMultiThreaded() {
            return true;
        }

        @Override
        public SeekableFile openTargetFile(File rootDir, String fileName, long offset) throws IOException {
            // Each part opens the shared temp file on its own and seeks to its offset, so the
            // parts write into separate ranges of one file.
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            SeekableFile seekableFile = new SeekableFile(new File(rootDir, fileName), "rwd");
            seekableFile.seek(offset);
            return seekableFile;
        }

        @Override
        public void onStart(DownloadInfo downloadInfo) {
            // Inserts the record only when none exists for this part's getState() value under the
            // download key, so records that onPrepareSuccess inserted or kept are not stored
            // twice.
            if (!downloadContext.dataBaseManager.existsThread(downloadInfo.getState(), downloadContext.downloadKey)) {
                downloadContext.dataBaseManager.insert(downloadInfo);
            }
        }

        @Override
        public Map<String, String> buildHeaders(DownloadInfo downloadInfo) {
            Map<String, String> headers = new HashMap<>();
            // The request resumes after what this part already has and runs to its inclusive end:
            // start 1,833,333 with 500,000 finished and end 3,666,665 gives
            // "bytes=2333333-3666665".
            headers.put("Range", "bytes=" + (getStart() + getFinished()) + "-" + getEnd());
            return headers;
        }

        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            // The part's progress is stored each time it stops; this is the record that a later
            // onPrepareSuccess reads back to resume.
            downloadContext.dataBaseManager.update(downloadInfo.getState(), downloadContext.downloadKey, getFinished());
        }
    }
}
