/*
 * Uploads one feedback's log zip to the server in 131072-byte chunks, skipping byte ranges the
 * server says it already holds. startTask rejects a feedback id already in flight, bumps the retry
 * count and asks the server for its stored ranges. Unless the server reports the upload done,
 * applyRemoteRange runs on the FeedbackTransfer executor, reuses or rebuilds the zip, marks chunks
 * already sent and calls startUpload. doUploadRange sends pending chunks one at a time; each reply
 * passes through uploadChunk into onChunkDone, which counts down pendingChunks and ends the run
 * through the inner listener, which re-queues the task for retry or drops it.
 */
package app.feedback2;

import android.text.TextUtils;

import app.command.timing.CommandInfo;
import app.command.timing.TimeRange;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.feedback.api.FeedbackConstant.FeedbackState;
import com.dallevex.mtp.feedback.api.FeedbackConstant.FeedbackType;
import com.dallevex.mtp.feedback.api.IProgressListener;
import com.dallevex.mtp.feedback.protocol.rsp.LogUploadRangeRsp;
import com.dallevex.mtp.feedback.protocol.rsp.LogUploadRsp;
import com.dallevex.mtp.feedback.utils.BufferPool;
import com.dallevex.mtp.feedback.utils.FeedbackIdMarker;
import com.dallevex.mtp.feedback.utils.FeedbackLogUtils;
import com.dallevex.mtp.feedback.utils.FeedbackTransfer;
import com.dallevex.mtp.feedback.utils.FeedbackUtils;
import com.dallevex.mtp.feedback.utils.LatchTask;
import com.dallevex.mtp.feedback.utils.ProgressDispatcher;
import com.dallevex.mtp.feedback.utils.SpeedRateCalculator;
import com.dallevex.mtp.feedback.utils.UploadLogCache;
import com.dallevex.mtp.feedback.utils.UploadLogCache.CachedLogTask;
import com.dallevex.mtp.feedback.utils.UploadLogRetryManager;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.ConvertUtils;
import net.jalvovia.MultipartBodyFunction.MultipartParams;
import json.JsonUtils;
import feedback.impl.FeedbackManagerImpl;
import data.transport.BaseTransporter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import static java.util.Locale.ENGLISH;

/**
 * Counters read and written from request callbacks and the upload loop are atomics; finished is
 * volatile so a terminal state set in one callback is seen by the others.
 */
public class LogUploadTask {

    /**
     * One pool shared by every task; a buffer is taken only for full-size chunks in
     * uploadChunkRange and handed back in that chunk's fetch callback, and only when its length
     * equals CHUNK_SIZE.
     */
    public static final BufferPool chunkBufferPool = new BufferPool(131072);

    public String appKey;
    public String feedbackId;
    public long beginTime;
    public long endTime;
    /**
     * Used in prepareLogZipFile both to decide whether an existing zip may be reused and as the
     * limit passed to makeLogZip.
     */
    public long maxFileSize; //Bytes 压缩包文件在本地的最大大小
    public String category;
    public boolean compress;
    /**
     * Incremented once per startTask call before any work, and compared with MAX_RETRY_TIMES both
     * there and in the listener's onFail.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    public AtomicLong startTime = new AtomicLong(System.currentTimeMillis());
    public IProgressListener progressListener = null;
    public CommandInfo uploadParams;

    /**
     * Reset to false by listener.onStart and set true by the first onSuccess or onFail, so later
     * terminal calls in the same run are ignored and uploadChunkRange stops sending.
     */
    public volatile boolean finished = false;
    public FeedbackType feedbackType = FeedbackType.UNKNOWN;

    /**
     * Static, so it spans all instances: startTask adds the id and only terminal callbacks or
     * early exits from the range request remove it, which is what lets the same id start again.
     */
    public static final Set<String> runningFeedbackIds = new CopyOnWriteArraySet<>();

    /**
     * Equals ceil(zipSize / CHUNK_SIZE), set in initChunkState; doUploadRange loops over this many
     * indexes.
     */
    public AtomicInteger chunkCount = new AtomicInteger(0);
    /**
     * Grows by a full CHUNK_SIZE per successful chunk, the short last chunk included, so the
     * reported progress can slightly pass zipSize.
     */
    public AtomicLong uploadedBytes = new AtomicLong(0);
    /**
     * Chunks still owed a reply; onChunkDone decrements it and fires the terminal callback when it
     * reaches zero.
     */
    public AtomicInteger pendingChunks = new AtomicInteger(0);
    public AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Indexed by chunk number; true means the server already holds that chunk and doUploadRange
     * skips it.
     */
    public boolean[] uploadedChunks;
    /**
     * Byte offsets parsed from the server's range strings, stored as TimeRange start and end.
     */
    public ArrayList<TimeRange> remoteRanges;
    public boolean alreadyUploaded;
    public File zipFile;
    public boolean canReuseZip;
    public long zipSize;
    public String zipMd5;

    public SpeedRateCalculator rateLimiter;

    /**
     * Internal listener that wraps the caller's progressListener and adds the task's own state
     * changes, queue updates and retry decisions.
     */
    public final IProgressListener listener = new IProgressListener() {

        @Override
        public void onStart() {
            // Clearing finished first keeps this run's terminal callbacks from being dropped as
            // duplicates of the last run; the task is then put in UploadLogCache.
            setFinished(LogUploadTask.this, false);

            if (null != progressListener) {
                progressListener.onStart();
            }

            triggerEnqueue(LogUploadTask.this);
        }

        @Override
        public void onProgress(long progress, long total) {
            ProgressDispatcher.notifyProgress(progressListener, progress, total);
        }

        @Override
        public void onFail(int error, String msg) {
            // A run may report failure from both onChunkDone and the end of doUploadRange; only
            // the first call gets past this check.
            if (isFinished(LogUploadTask.this)) {
                if (FeedbackUtils.isDebug(appKey)) {
                    MTPApi.LOGGER.debug(TAG, "duplicate onFail() will NOT notify");
                }
                return;
            }

            setFinished(LogUploadTask.this, true);

            if (FeedbackUtils.isDebug(appKey)) {
                MTPApi.LOGGER.debug(TAG, "onFail() retried:%s", getRetryCount());
            }

            ProgressDispatcher.notifyFail(progressListener, error, msg);

            // retryCount was already incremented by startTask, so the first failure sees 1; up to
            // 5 the task is kept as pending and re-enqueued, from 6 on it is removed from both the
            // retry manager and the cache.
            if (getRetryCount() > MAX_RETRY_TIMES) {
                UploadLogRetryManager.deletePendingTask(LogUploadTask.this);

                removeTaskFromQueue();
            } else {
                UploadLogRetryManager.addPendingTask(LogUploadTask.this);

                triggerEnqueue(LogUploadTask.this);
            }

            // Releasing the id is what allows a later startTask or retry for this feedback to pass
            // the duplicate check.
            runningFeedbackIds.remove(getFeedbackId());
        }

        @Override
        public void onStartUpload() {
            if (null != progressListener) {
                progressListener.onStartUpload();
            }
        }

        @Override
        public void onSuccess() {
            if (isFinished(LogUploadTask.this)) {
                if (FeedbackUtils.isDebug(appKey)) {
                    MTPApi.LOGGER.debug(TAG, "duplicate onComplete() will NOT notify");
                }
                return;
            }

            // set state finished
            setFinished(LogUploadTask.this, true);

            // On success the feedback marker and any forced time range for this id are cleared
            // before listeners are told, then the task leaves the queue and the pending retry
            // list.
            FeedbackIdMarker.reportFeedbackState(appKey, feedbackId, "Upload log zip success", FeedbackState.UPLOAD_LOG_SUCCESS, feedbackType);
            FeedbackIdMarker.removeMarker(appKey, feedbackId);
            FeedbackUtils.removeForceTimeRange(feedbackId);

            if (FeedbackUtils.isDebug(appKey)) {
                MTPApi.LOGGER.debug(TAG, "onSuccess()");
            }

            ProgressDispatcher.notifySuccess(progressListener);

            removeTaskFromQueue();

            UploadLogRetryManager.deletePendingTask(LogUploadTask.this);

            runningFeedbackIds.remove(getFeedbackId());
        }

        @Override
        public String getExtraFile() {
            return null == progressListener ? null : progressListener.getExtraFile();
        }
    };

    /**
     * Log tag only.
     */
    private static final String TAG = "UploadLogTask";

    /**
     * Maximum number of startTask attempts; the sixth fails at once with error -1.
     */
    private static final int MAX_RETRY_TIMES = 5;

    /**
     * Size of every chunk but possibly the last; also the size of the pooled buffers and the step
     * used to turn remote byte ranges into chunk indexes.
     */
    private static final long CHUNK_SIZE = 131072L;

    private static final long UPLOAD_RATE_LIMIT_SIZE = 131072L;

    /**
     * Defaults: compressed zip, rate limit 0 and no category.
     */
    public LogUploadTask(String appKey, String feedbackId, long start, long end, long maxFileSize) {
        this(appKey, feedbackId, start, end, maxFileSize, true, 0, null);
    }

    public LogUploadTask(String appKey, String feedbackId, long start, long end, long maxFileSize, boolean compress, int rateLimit, String category) {
        this.appKey = appKey;
        this.feedbackId = feedbackId;
        this.beginTime = start;
        this.endTime = end;
        this.maxFileSize = maxFileSize;
        this.category = category;
        this.compress = compress;
        // The limiter gets the caller's rate and the same 131072-byte unit; doUploadRange brackets
        // each chunk with markStart and markEnd and sleeps for what getSleepTime returns.
        this.rateLimiter = new SpeedRateCalculator(rateLimit, UPLOAD_RATE_LIMIT_SIZE);
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * Maps each remote byte range to chunk indexes by integer division. Example: range 0-200000
     * gives start 0 and end 200000/131072 = 1, so chunks 0 and 1 are marked, chunk 1 although it
     * is only partly covered. Indexes at or beyond count are ignored.
     */
    public final boolean[] buildUploadedChunks(int count) {
        boolean[] chunks = new boolean[count];
        if (null != remoteRanges && remoteRanges.size() > 0) {
            for (TimeRange range : remoteRanges) {
                // An end of 0 is what a failed number parse yields, so such ranges mark nothing.
                if (range.end <= 0) {
                    continue;
                }

                //标记已经上传且无需重传的chunk
                int start = (int) (range.start / CHUNK_SIZE);
                int end = (int) (range.end / CHUNK_SIZE);
                if (start >= 0) {
                    for (int idx = start; idx <= end && idx < count; idx++) {
                        MTPApi.LOGGER.info(TAG, "fbId %s 's chunk %s has been uploaded before", feedbackId, idx);
                        chunks[idx] = true;
                    }
                }
            }
        }

        return chunks;
    }

    public int getRetryCount() {
        return retryCount.get();
    }

    public String getCategory() {
        return category;
    }

    /**
     * Each string is expected as "start-end"; a number that fails to parse becomes 0. A string
     * with no "-" makes substring throw, the exception is logged, and the ranges parsed before it
     * are returned.
     */
    public static ArrayList<TimeRange> parseRanges(List<String> array) {
        if (FP.isCollectionEmpty(array)) {
            return new ArrayList<>(0);
        }

        boolean lastStartLarge = false;
        ArrayList<TimeRange> ranges = new ArrayList<>(array.size());
        try {
            long lastStart = 0;
            for (String str : array) {
                long start = ConvertUtils.safelyParseLong(str.substring(0, str.indexOf("-")), 0);
                long end = ConvertUtils.safelyParseLong(str.substring(str.indexOf("-") + 1), 0);
                ranges.add(new TimeRange(start, end));

                // Order is checked only against the first non-zero start. Example:
                // "100-199","0-99" sorts because 0 < 100; "200-299","300-399","250-260" does not,
                // since 250 is not below 200.
                if (start < lastStart) {
                    lastStartLarge = true;
                }

                // lastStart is replaced only while it is 0, so it keeps the first non-zero start
                // seen.
                if (0 == lastStart) {
                    lastStart = start;
                }
            }
        } catch (Exception e) {
            MTPApi.LOGGER.warn(TAG, "may service return ERROR msg !", e);
        }

        if (lastStartLarge) {
            Collections.sort(ranges, new Comparator<TimeRange>() {
                @Override
                public int compare(TimeRange o1, TimeRange o2) {
                    return o1.start == o2.start ? 0 : (o1.start > o2.start ? 1 : -1);
                }
            });
        }

        return ranges;
    }

    /**
     * beginPos is the chunk's byte offset in the zip; md5 and fileSize describe the whole zip and
     * are the same for every chunk of one run.
     */
    public final String buildUploadUrl(String zipMd5, long zipSize, long seek) {
        return new StringBuilder(FeedbackUtils.getUploadUrl(appKey))
                .append("/uploadLog")
                .append("?")
                .append("fbId").append("=").append(feedbackId).append("&")
                .append("isReload").append("=").append("0").append("&")
                .append("md5").append("=").append(zipMd5).append("&")
                .append("fileSize").append("=").append(zipSize).append("&")
                .append("beginPos").append("=").append(seek)
                .toString();
    }

    /**
     * True only when the metadata size is non-empty and there is exactly one range running from 0
     * to size minus 1. Example: size "1000" with range "0-999" is full; "0-998" or two ranges are
     * not. Both ends are trimmed before parsing.
     */
    public final boolean isRemoteRangeFull(LogUploadRangeRsp rsp) {
        boolean isFull = false;
        if (null != rsp && null != rsp.getMetadata() && !TextUtils.isEmpty(rsp.getMetadata().getSize())) {
            if (rsp.getRange().size() != 1) {
                isFull = false;
            } else {
                String str = rsp.getRange().get(0);
                long start = ConvertUtils.safelyParseLong(str.substring(0, str.indexOf("-")).trim(), 0);
                long end = ConvertUtils.safelyParseLong(str.substring(str.indexOf("-") + 1).trim(), 0);

                isFull = (0 == start && end + 1 == ConvertUtils.safelyParseLong(rsp.getMetadata().getSize().trim(), 0));
            }
        }

        return isFull;
    }

    /**
     * A positive range end means the server holds data, but the result is true only when no local
     * zip exists either; applyRemoteRange then treats the upload as already done.
     */
    public final boolean isRemoteFileHasRange() {
        boolean existedRemoteRange = false;
        if (null != remoteRanges && remoteRanges.size() > 0) {
            for (TimeRange range : remoteRanges) {
                if (range.end > 0) {
                    existedRemoteRange = true;
                    break;
                }
            }
        }

        MTPApi.LOGGER.info(TAG, "isRemoteFileHasRange: %s", existedRemoteRange);
        return !FeedbackLogUtils.isFeedbackZipExists(appKey, feedbackId) && existedRemoteRange;
    }


    /*
       上传一个日志压缩包分片
     */
    public final void uploadChunkRange(final File file, final long start, final long chunkSize, final int chunkIdx, final LatchTask latch) throws IOException {
        // Reads one chunk from the zip and posts it asynchronously as a multipart form; the
        // caller's latch is released in the fetch callback, so doUploadRange blocks until this
        // chunk's reply is handled. A finished task sends nothing.
        if (finished) {
            return;
        }

        final String url = buildUploadUrl(zipMd5, zipSize, start);
        MultipartParams params = new MultipartParams();
        final byte[] buf;
        // A full chunk reuses a pooled buffer; the short last chunk gets an array of exactly its
        // length so the posted body is no longer than the remaining bytes.
        if (chunkSize == CHUNK_SIZE) {
            buf = chunkBufferPool.acquire();
        } else {
            buf = new byte[(int) chunkSize];
        }

        // The file is opened read-only just for this chunk and closed by try-with-resources before
        // the request goes out.
        try (final RandomAccessFile file2 = new RandomAccessFile(file, "r")) {
            file2.seek(start);
            if (file2.read(buf) == -1) {
                MTPApi.LOGGER.error(TAG, "ERROR! get cur chunk! chunkIdx:%s, chunk[%s,%s)", chunkIdx, start, (start + chunkSize));
                return;
            }
        }
        params.addFile("logZipFile", new ByteArrayInputStream(buf), file.getName(), URLConnection.guessContentTypeFromName(file.getName()));
        // Reply handling runs first so the counters and any terminal callback are updated before
        // the latch lets the next chunk start; returning the buffer comes before the release for
        // the same reason.
        TextFetcher fetcher = new TextFetcher(url) {
            @Override
            public void onResult(boolean ok, MultipartParams params, String rsp) {
                if (!uploadChunk(ok, rsp, file, getZipMd5Of(LogUploadTask.this), chunkIdx, start, chunkSize)) {
                    MTPApi.LOGGER.error(TAG, "uploadLogTask is failed, %s", rsp);
                }

                if (buf.length == CHUNK_SIZE) {
                    getChunkBufferPool().release(buf);
                }

                latch.release();
            }
        };
        fetcher.setTimeout(15000);
        fetcher.send(params);
    }

    /**
     * The JSON reply is parsed even when the fetch failed, and a null parse also counts as
     * failure. Result 1 means the whole file is on the server, 2 that this chunk was accepted, 0 a
     * rejection. Any other code returns true without calling onChunkDone, which leaves
     * pendingChunks unchanged.
     */
    public final boolean uploadChunk(boolean fetchSucceed, String response, File logZipFile, String zipMd5, int chunkIdx, long start, long chunkSize) {
        boolean ok = fetchSucceed;
        if (!ok) {
            MTPApi.LOGGER.warn(TAG, String.format(" xxx upload failed! log {%s/%s} chunk:%s[%s,%s) rsp:%s", logZipFile.getName(), zipMd5, chunkIdx, start, (start + chunkSize), response));
        }

        LogUploadRsp rsp = JsonUtils.fromJson(response, LogUploadRsp.class);
        if (rsp == null) {
            ok = false;
            MTPApi.LOGGER.warn(TAG, String.format(" xxx upload failed! log {%s/%s} chunk:%s[%s,%s)  reason is NULL!", logZipFile.getName(), zipMd5, chunkIdx, start, (start + chunkSize)));
        }

        if (!ok) {
            onChunkDone(false);
            return false;
        }

        switch (rsp.getResult()) {
            case 1: {
                MTPApi.LOGGER.info(TAG, String.format(" !!! log  {%s/%s} is ALL upload succeed to %s",
                        logZipFile.getName(), zipMd5, rsp.getUrl()));

                //上传完成, 无需继续上传
                final boolean inner = FeedbackUtils.isInnerUser(appKey);
                // Inner users with a positive keep-hours setting keep the zip under a new name,
                // for example .../logsZip.zip becomes .../logsUploaded.zip; everyone else has it
                // deleted.
                if (inner && FeedbackManagerImpl.getInstance(appKey).getInnerUserKeepHours() > 0) {
                    String newFile = FeedbackLogUtils.getZipPath(appKey, feedbackId);
                    newFile = newFile.replace("logsZip.zip", "logsUploaded.zip");
                    boolean succ = logZipFile.renameTo(new File(newFile));
                    MTPApi.LOGGER.info(TAG, "log {%s/%s} is renamed: %s", logZipFile.getName(), zipMd5, (succ ? "succeed" : "failed"));
                } else {
                    boolean succ = logZipFile.delete();
                    MTPApi.LOGGER.info(TAG, "log {%s/%s} is deleted %s", logZipFile.getName(), zipMd5, (succ ? "succeed" : "failed"));
                }

                onChunkDone(true);
                return true;
            }

            case 2: {
                MTPApi.LOGGER.debug(TAG, "log {%s/%s} chunk:%s[%s,%s) is partial uploaded", logZipFile.getName(), zipMd5, chunkIdx, start, (start + chunkSize));
                onChunkDone(true);
                return true;
            }

            case 0: {
                MTPApi.LOGGER.info(TAG, String.format(" xxx log {%s/%s} chunk:%s[%s,%s) upload failed! reason:%s", logZipFile.getName(), zipMd5, chunkIdx, start, (start + chunkSize), rsp.getDescription()));
                onChunkDone(false);
                return false;
            }

            default:
                //其他结果: 不计入分块完成
                return true;
        }
    }

    /**
     * Every reply ends here once. Example with 3 pending chunks where the second fails: the first
     * reply reports progress 131072 of zipSize, the second raises failCount to 1, and the third,
     * reaching zero, calls onFail with 10004 rather than onSuccess. A failure does not stop later
     * chunks from being sent.
     */
    public final void onChunkDone(boolean succ) {
        int fail = failCount.get();
        if (!succ) {
            fail = failCount.incrementAndGet();
        }

        long progress = uploadedBytes.get();
        if (succ) {
            progress = uploadedBytes.addAndGet(CHUNK_SIZE);
        }

        int pendingChunks = this.pendingChunks.decrementAndGet();
        if (pendingChunks <= 0) {
            //所有分块上传完成
            if (fail > 0) {
                String failMsg = String.format(ENGLISH, " fbId %s, notify upload fail_3!", feedbackId);
                MTPApi.LOGGER.warn(TAG, failMsg);
                listener.onFail(10004, failMsg);
            } else {
                MTPApi.LOGGER.info(TAG, " fbId %s, notify upload ALL Completed!", feedbackId);
                listener.onSuccess();
            }
        } else if (succ) {
            //通知大概进度
            listener.onProgress(progress, zipSize);
        }
    }


    /**
     * An existing zip is kept only when its size lies in (0, maxFileSize]; otherwise it is deleted
     * and makeLogZip builds a new one from beginTime to endTime. zipMd5 and zipSize are then
     * recomputed from whichever file results, staying "" and 0 when no zip could be made.
     */
    public final void prepareLogZipFile() {
        canReuseZip = false;
        if (FeedbackLogUtils.isFeedbackZipExists(appKey, feedbackId)) {
            zipFile = new File(FeedbackLogUtils.getZipPath(appKey, feedbackId));
            try {
                final long size = zipFile.length();
                canReuseZip = (size > 0 && size <= maxFileSize);
                MTPApi.LOGGER.info(TAG, "logZip Already Exist! %s, fileSize:%sM | limit:%sM | canReuse:%s",
                        zipFile, (size / 1024 / 1024), maxFileSize / 1024 / 1024, canReuseZip);

                if (!canReuseZip) {
                    //文件大小不符合预期: 重新创建--又会分块上传
                    zipFile.delete();
                }
            } catch (Exception e) {
                MTPApi.LOGGER.error(TAG, "access exist logZip file Exception!" + e);
            }
        }

        if (!canReuseZip) {
            //重新创建压缩包文件
            if (FeedbackUtils.isDebug(appKey)) {
                MTPApi.LOGGER.debug(TAG, "create new logZipFile...");
            }

            FeedbackIdMarker.reportFeedbackState(appKey, feedbackId, "Start Compress", FeedbackState.COMPRESS_START, feedbackType);
            zipFile = FeedbackLogUtils.makeLogZip(appKey, feedbackId, compress, category, listener.getExtraFile(), beginTime, endTime, maxFileSize, uploadParams, feedbackType);
            if (null != zipFile) {
                FeedbackIdMarker.reportFeedbackState(appKey, feedbackId, "Finish Compress", FeedbackState.COMPRESS_SUCCESS, feedbackType);
            }
        }

        zipMd5 = "";
        zipSize = 0;
        if (null != zipFile) {
            zipMd5 = FeedbackUtils.getFileMd5(zipFile);
            zipSize = zipFile.length();
        }

        MTPApi.LOGGER.debug(TAG, "prepareLogZipFile done, f:%s / %s | size:%sM(%s bytes) | limit:%sM",
                zipFile, zipMd5, (zipSize / 1024 / 1024), zipSize, maxFileSize / 1024 / 1024);
        // Only logged: a zip larger than maxFileSize is still uploaded.
        if (zipSize > maxFileSize) {
            MTPApi.LOGGER.error(TAG, String.format("WTF! logZipFile(%s) is too large! we can not upload a file large than MaxFileSize(%s) bytes!", zipSize, maxFileSize));
        }
    }

    /**
     * Counts chunks by ceiling division and pending chunks from buildUploadedChunks. Example:
     * zipSize 300000 gives 2 full chunks plus 37856 bytes, so 3 chunks; a remote range 0-131071
     * marks chunk 0, leaving pendingChunks at 2. uploadedBytes restarts at 0 and is not seeded
     * from the remote ranges.
     */
    public final void initChunkState() {
        uploadedChunks = null;
        uploadedBytes.set(0);
        if (null == zipFile) {
            return;
        }

        final long zipSize = this.zipSize;
        int count = (int) (zipSize / CHUNK_SIZE) + ((zipSize % CHUNK_SIZE) > 0 ? 1 : 0);
        chunkCount.set(count);
        uploadedChunks = buildUploadedChunks(count);
        int pendingChunks = 0;
        for (boolean upload : uploadedChunks) {
            if (!upload) {
                pendingChunks++;
            }
        }
        this.pendingChunks.set(pendingChunks);
    }

    /**
     * Each cache access is bracketed by getInstance and releaseInstance, as in enqueueUpload.
     */
    public final void removeTaskFromQueue() {
        UploadLogCache cacheMgr = UploadLogCache.getInstance();
        cacheMgr.removeTask(feedbackId);
        UploadLogCache.releaseInstance();
    }

    /**
     * Requires initChunkState to have filled chunkCount and uploadedChunks for this file. Sends
     * pending chunks strictly one after another; an exception in one chunk is logged and the loop
     * carries on.
     */
    public final void doUploadRange(final File file) {
        if (null == file || !file.exists() || !file.isFile() || file.length() <= 0) {
            /*
             压缩日志文件的 合法性校验
             ->文件不存在、文件大小返回0
            */
            return;
        }

        boolean succ = true;

        for (int idx = 0; idx < chunkCount.get(); idx++) {
            if (uploadedChunks[idx]) {
                continue;
            }

            try {
                rateLimiter.markStart();
                // idx is widened to long by CHUNK_SIZE, so offsets past the int range do not
                // overflow. The last chunk's size comes from file.length(): for a 300000-byte
                // file, index 2 starts at 262144 and sends 37856 bytes.
                final long chunkStart = (idx * CHUNK_SIZE);
                final int chunkSize = (int) Math.min(file.length() - chunkStart, CHUNK_SIZE);
                MTPApi.LOGGER.debug(TAG, "doUploadRange  chunk:{cnt:%s,curIdx:%s,[%s,%s), chunkSize:%s}, isDone:%s",
                        chunkCount.get(), idx, chunkStart, (chunkStart + chunkSize), chunkSize, finished);

                final int chunkIndex = idx;
                LatchTask latch = new LatchTask() {
                    @Override
                    public void doWork() throws IOException {
                        uploadChunkRange(file, chunkStart, chunkSize, chunkIndex, this);
                    }
                };
                latch.runAndWait();

                rateLimiter.markEnd();
                // The sleep paces chunks to the limiter's rate; an interrupt is only logged and
                // the next chunk still goes out.
                final long sleepTime = rateLimiter.getSleepTime(appKey);
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        MTPApi.LOGGER.error(TAG, e);
                    }
                }

            } catch (Exception e) {
                succ = false;
                MTPApi.LOGGER.error(TAG, String.format("doUploadRange.doUploadOneChunk Exception! E:%s", e), e);
            }
        }

        // A run that already ended in onChunkDone is finished, so this onFail is ignored; it takes
        // effect when a reply never decremented the count or an exception skipped a chunk.
        if ((pendingChunks.get() != 0) || !succ) {
            final String msg = String.format(ENGLISH, "uploadLogTask is failed, fbId %s", feedbackId);
            listener.onFail(20003, msg);
            MTPApi.LOGGER.warn(TAG, msg);
            MTPApi.LOGGER.warn(TAG, " fbId %s, fail_2!", feedbackId);
        }
    }


    /**
     * Requires prepareLogZipFile and initChunkState to have run. failCount is reset so failures
     * from an earlier attempt do not decide this one.
     */
    public final void startUpload() {
        if (zipFile == null || !zipFile.exists()) {
            MTPApi.LOGGER.warn(TAG, "Error: no log zip file to upload");
            listener.onFail(30001, "Error: no log zip file to upload");
            return;
        }

        if (!canReuseZip) {
            MTPApi.LOGGER.info(TAG, " !!! star a new hole file upload.");
        } else {
            MTPApi.LOGGER.info(TAG, " !!! start a continued upload.");
        }
        failCount.set(0);

        listener.onStartUpload();

        doUploadRange(zipFile);
    }

    public static String getZipMd5Of(LogUploadTask task) {
        return task.zipMd5;
    }

    public static String getFeedbackIdOf(LogUploadTask task) {
        return task.feedbackId;
    }

    public static FeedbackType getFeedbackTypeOf(LogUploadTask task) {
        return task.feedbackType;
    }

    /**
     * Called from listener.onStart and again from onFail when another retry is allowed.
     */
    public final void enqueueUpload() {
        CachedLogTask task = UploadLogCache.toCachedTask(this);
        UploadLogCache cacheMgr = UploadLogCache.getInstance();
        cacheMgr.addTask(task);
        UploadLogCache.releaseInstance();
    }

    /**
     * Runs on the FeedbackTransfer executor. With server data and no local zip the task reports
     * 100 of 100 and succeeds at once; otherwise the zip is prepared and chunk state built before
     * uploading.
     */
    public final void applyRemoteRange(LogUploadRangeRsp rsp) {
        this.remoteRanges = parseRanges(rsp.getRange());
        this.alreadyUploaded = isRemoteFileHasRange();

        if (alreadyUploaded) {
            //若zip包里的所有数据都已经上传过了，直接返回上传成功
            MTPApi.LOGGER.info(TAG, " fbId %s, log already uploaded, need ignore this upload!", feedbackId);
            listener.onProgress(100, 100);
            listener.onSuccess();
        } else {
            prepareLogZipFile();
            initChunkState();

            // Any parsed remote range, even one ending at 0, combined with a rebuilt rather than
            // reused zip fails with -1: a fresh zip is not resumed onto ranges the server already
            // holds.
            if (!FP.isCollectionEmpty(remoteRanges) && !canReuseZip) {
                MTPApi.LOGGER.error(TAG, "WTF! may log file be modified! we cannot continue-upload!");
                listener.onFail(-1, "WTF! may log file be modified! we cannot continue-upload!");
            } else if (zipSize <= uploadedBytes.get()) {
                MTPApi.LOGGER.error(TAG, "WTF! may log file be modified! we cannot continue-upload!");
                listener.onFail(-1, "WTF! may log file be modified! we cannot continue-upload!");
            } else {
                startUpload();
            }
        }
    }

    public static BufferPool getChunkBufferPool() {
        return chunkBufferPool;
    }

    /**
     * Static wrappers below only forward to the instance members they name, used from the
     * anonymous callbacks.
     */
    public static void uploadChunkPart(LogUploadTask task, File file, long chunkStart, long chunkSize, int count, LatchTask latchTask) throws IOException {
        task.uploadChunkRange(file, chunkStart, chunkSize, count, latchTask);
    }

    public static boolean handleUploadResult(LogUploadTask task, boolean fetchSucceed, String response, File file, String zipMd5, int count, long chunkStart, long chunkSize) {
        return task.uploadChunk(fetchSucceed, response, file, zipMd5, count, chunkStart, chunkSize);
    }


    public static void dequeueTask(LogUploadTask task) {
        task.removeTaskFromQueue();
    }

    public static void triggerEnqueue(LogUploadTask task) {
        task.enqueueUpload();
    }

    public static boolean setFinished(LogUploadTask task, boolean isFinished) {
        return task.finished = isFinished;
    }

    public static boolean isFinished(LogUploadTask task) {
        return task.finished;
    }

    public static String getAppKeyOf(LogUploadTask task) {
        return task.appKey;
    }

    public static boolean checkRemoteRange(LogUploadTask task, LogUploadRangeRsp rsp) {
        return task.isRemoteRangeFull(rsp);
    }

    public static void applyRemoteRangeTo(LogUploadTask task, LogUploadRangeRsp rsp) {
        task.applyRemoteRange(rsp);
    }

    /**
     * 设置进度监听函数
     *
     * @param l 进度监听者
     */
    public void setProgressListener(IProgressListener l) {
        progressListener = l;
    }

    /**
     * 重试一次日志上传请求
     */
    public void retry() {
        // Goes through startTask, so retryCount is incremented again and the call is rejected
        // while this id is still in runningFeedbackIds.
        MTPApi.LOGGER.info(TAG, "start retry! retriedCnt=%s", getRetryCount());
        startTask();
    }

    public void setUploadParams(CommandInfo uploadParams) {
        this.uploadParams = uploadParams;
    }

    public void setFeedbackType(FeedbackType type) {
        this.feedbackType = type;
    }

    /**
     * 设置上传任务开始的时间戳
     *
     * @param startTime 开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime.set(startTime);
    }

    public void setRetryCount(int count) {
        this.retryCount.set(count);
    }

    public String getParamsString() {
        return null != uploadParams ? uploadParams.getLabel() : "";
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public FeedbackType getFeedbackType() {
        return feedbackType;
    }

    public long getStartTime() {
        return startTime.get();
    }

    public String getAppKey() {
        return appKey;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The synchronized block serializes calls on this instance only; duplicates across instances
     * are caught because Set.add returns false for an id already present.
     */
    public void startTask() {
        synchronized (this) {
            if (!runningFeedbackIds.add(getFeedbackId())) {
                MTPApi.LOGGER.warn(TAG, "Fbid: " + feedbackId + " upload task is running, reject duplicate task.");
                return;
            }

            runningFeedbackIds.add(feedbackId);

            // onStart runs before the retry check, so the task is enqueued even on an attempt that
            // is then refused.
            listener.onStart();

            int cursor = retryCount.incrementAndGet();
            // Example: the sixth call gets cursor 6, and the onFail that follows sees a retry
            // count above 5, so it removes the task from the retry manager and the cache.
            if (cursor > MAX_RETRY_TIMES) {
                String msgrror = String.format(ENGLISH, "execute() fbId:%s, retriedCnt:%s bigger than max:%s, no execute!", feedbackId, cursor, MAX_RETRY_TIMES);
                MTPApi.LOGGER.warn(TAG, msgrror);
                listener.onFail(-1, msgrror);
            } else {
                MTPApi.LOGGER.debug(TAG, "execute() fbId:%s, retriedCnt:%s, max:%s", feedbackId, cursor, MAX_RETRY_TIMES);
                // 先获取上次是否有上传
                new LogUploadRangeRequest(appKey, feedbackId) {
                    @Override
                    public void onError(DataException e, BaseTransporter<?, ?> request) {
                        super.onError(e, request);

                        String msg = "GetUploadLogRange error msg=" + e.toString();
                        MTPApi.LOGGER.info(TAG, msg);

                        // This failure goes straight to progressListener rather than listener, so
                        // finished and the retry and queue handling in listener.onFail are not
                        // touched; only the running id is released.
                        ProgressDispatcher.notifyFail(progressListener, 20002, msg);
                        FeedbackIdMarker.reportFeedbackState(getAppKeyOf(LogUploadTask.this), getFeedbackIdOf(LogUploadTask.this), msg, FeedbackState.REMOTE_RANGE_RESPONSE_FAIL, getFeedbackTypeOf(LogUploadTask.this));
                        MTPApi.LOGGER.warn(TAG, "fbId %s, fail_1!", getFeedbackIdOf(LogUploadTask.this));

                        runningFeedbackIds.remove(getFeedbackIdOf(LogUploadTask.this));
                    }

                    @Override
                    public void onResponse(final LogUploadRangeRsp rsp, boolean fromCache) {
                        MTPApi.LOGGER.info(TAG, String.format(ENGLISH, "GetUploadLogRange sucess fbId %s, slogUploadRangeRsp : %s", getFeedbackIdOf(LogUploadTask.this), rsp));
                        FeedbackIdMarker.reportFeedbackState(getAppKeyOf(LogUploadTask.this), getFeedbackIdOf(LogUploadTask.this), "Remote range response", FeedbackState.REMOTE_RANGE_RESPONSE, getFeedbackTypeOf(LogUploadTask.this));

                        // Status 1 or a single range covering the whole reported size means
                        // nothing is left to send; this is reported through notifyFail with 10003
                        // and the id is released without uploading.
                        if (rsp.getStatus() == 1 || checkRemoteRange(LogUploadTask.this, rsp)) {
                            String msg = String.format(ENGLISH, "GetUploadLogRange sucess fbId %s, slogUploadRangeRsp : %s", getFeedbackIdOf(LogUploadTask.this), rsp);
                            ProgressDispatcher.notifyFail(progressListener, 10003, msg);
                            FeedbackIdMarker.reportFeedbackState(getAppKeyOf(LogUploadTask.this), getFeedbackIdOf(LogUploadTask.this), msg, FeedbackState.REMOTE_RANGE_RESPONSE_FINISH, getFeedbackTypeOf(LogUploadTask.this));
                            runningFeedbackIds.remove(getFeedbackIdOf(LogUploadTask.this));
                            return;
                        }

                        // Zip building and chunk uploads block, so they run on the
                        // FeedbackTransfer executor instead of the thread delivering this
                        // response.
                        FeedbackTransfer.getInstance(getAppKeyOf(LogUploadTask.this)).execute(new Runnable() {
                            @Override
                            public void run() {
                                applyRemoteRangeTo(LogUploadTask.this, rsp);
                            }
                        });
                    }
                }.execute();

                // Reported once execute has been called for the range request.
                FeedbackIdMarker.reportFeedbackState(appKey, feedbackId, "Remote range request", FeedbackState.REMOTE_RANGE_REQUEST, feedbackType);
            }
        }
    }

}
