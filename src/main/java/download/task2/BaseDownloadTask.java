package download.task2;

import com.dallevex.downloadmanager.DownloadContext;
import com.dallevex.downloadmanager.DownloadException;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.architecture.DownloadTask;
import com.dallevex.downloadmanager.connect.ConnectManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.download5.DownloadInfo;
import util.Logger;
import util.SeekableFile;

/**
 * One part of a download: reads its byte range from the connection into the shared temp file,
 * reports progress, keeps under the speed limit and retries a broken connection. The part is the
 * thread record the database stores (see DownloadDao): state holds the thread id, url the download
 * key, filePath the url, totalBytes the first and downloadedBytes the last byte of the part,
 * startTime the bytes finished and endTime the file length.
 */
public abstract class BaseDownloadTask extends RetryableTask implements DownloadTask {

    public static final int STATE_DOWNLOADING = -104;
    public static final int STATE_COMPLETE = -105;
    public static final int STATE_PAUSED = -106;
    public static final int STATE_CANCELED = -107;
    public static final int STATE_FAILED = -108;

    public final DownloadContext downloadContext;
    public final DownloadInfo downloadInfo;
    public final DownloadTask.OnDownloadListener listener;
    public final ConnectManager connectManager;
    public final NewDownloadInfo newDownloadInfo;

    // set only by the thread running the task; pause and cancel are requests it answers
    public volatile int state;
    public volatile int stopRequest;

    public BaseDownloadTask(DownloadContext downloadContext, DownloadInfo downloadInfo, DownloadTask.OnDownloadListener listener,
                            ConnectManager connectManager, int priority, PriorityExecutorWrapper executor, int retryCount,
                            NewDownloadInfo newDownloadInfo) {
        super(priority, executor, retryCount);
        this.downloadContext = downloadContext;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
        this.connectManager = connectManager;
        this.newDownloadInfo = newDownloadInfo;
    }

    /**
     * true when the part is a byte range of a server that accepts ranges, false for the whole file.
     */
    public abstract boolean isMultiThreaded();

    public abstract SeekableFile openTargetFile(File rootDir, String fileName, long offset) throws IOException;

    /**
     * Called when the task begins to run, before the connection.
     */
    public abstract void onStart(DownloadInfo downloadInfo);

    public abstract Map<String, String> buildHeaders(DownloadInfo downloadInfo);

    /**
     * Called whenever the part stops (done, paused, preempted, before a retry), to keep its progress.
     */
    public abstract void onFinish(DownloadInfo downloadInfo);

    public long getStart() {
        return downloadInfo.getTotalBytes();
    }

    public long getEnd() {
        return downloadInfo.getDownloadedBytes();
    }

    public long getFinished() {
        return downloadInfo.getStartTime();
    }

    @Override
    public void execute() {
        if (state == STATE_COMPLETE) {
            return;
        }
        try {
            onStart(downloadInfo);
            while (true) {
                checkState();
                try {
                    transfer();
                    return;
                } catch (IOException e) {
                    checkState();
                    onFinish(downloadInfo);
                    if (!consumeRetry()) {
                        throw new DownloadException(STATE_FAILED, -1, "download fail: " + e);
                    }
                    Logger.i("BaseDownloadTask", "retry %s after %s", this.toString(), e.toString());
                }
            }
        } catch (DownloadException e) {
            handleError(e);
        }
    }

    /**
     * Writes the part from where it stands; returns when it is complete or has yielded to a task of
     * higher priority (requeued). IOException for any connection or file failure.
     */
    private void transfer() throws IOException, DownloadException {
        if (!isMultiThreaded() && getFinished() > 0) {
            // the whole file is read again from its first byte
            downloadContext.addFinished(-getFinished());
            downloadInfo.setStartTime(0);
        }
        long offset = getStart() + getFinished();
        if (isMultiThreaded() && offset > getEnd()) {
            complete();
            return;
        }
        state = STATE_DOWNLOADING;
        InputStream inputStream = null;
        SeekableFile file = null;
        try {
            try {
                inputStream = connectManager.getDownloadFileInputStream(downloadInfo.getFilePath(), isMultiThreaded(), buildHeaders(downloadInfo));
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
            file = openTargetFile(downloadContext.rootDir, downloadContext.fileName, offset);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                checkState();
                file.write(buffer, 0, len);
                downloadInfo.setStartTime(getFinished() + len);
                listener.onProgress(downloadContext.addFinished(len), downloadContext.totalSize);
                long waitMillis = downloadContext.speedLimiter.throttle(downloadContext.speedLimitKey, len);
                if (waitMillis > 0) {
                    try {
                        Thread.sleep(waitMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new IOException(e);
                    }
                }
                if (canInterrupt() && isInterrupted()) {
                    // a task of higher priority wants the thread: keep the progress and wait in the queue
                    onFinish(downloadInfo);
                    Logger.i("BaseDownloadTask", "%s is been interrupt", this.toString());
                    executor.submit(this, false);
                    return;
                }
            }
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
            connectManager.cleanDownloadFileInputStream(inputStream);
        }
        complete();
    }

    private void complete() {
        onFinish(downloadInfo);
        state = STATE_COMPLETE;
        listener.onProgress(downloadContext.getFinished(), downloadContext.totalSize);
    }

    private void checkState() throws DownloadException {
        if (stopRequest == STATE_CANCELED) {
            throw new DownloadException(STATE_CANCELED, -20, "Download cancel!");
        } else if (stopRequest == STATE_PAUSED) {
            throw new DownloadException(STATE_PAUSED, -19, "Download paused!");
        }
    }

    private void handleError(DownloadException e) {
        switch (e.getErrorCode()) {
            case STATE_PAUSED:
                onFinish(downloadInfo);
                state = STATE_PAUSED;
                listener.onDownloadPaused();
                break;
            case STATE_CANCELED:
                state = STATE_CANCELED;
                listener.onDownloadCanceled();
                break;
            default:
                onFinish(downloadInfo);
                state = STATE_FAILED;
                listener.onFailed(e);
                break;
        }
    }

    @Override
    public void pause() {
        if (stopRequest == 0) {
            stopRequest = STATE_PAUSED;
        }
    }

    @Override
    public void cancel() {
        stopRequest = STATE_CANCELED;
    }

    @Override
    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }

    @Override
    public boolean isFailed() {
        return state == STATE_FAILED;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isCanceled() {
        return state == STATE_CANCELED;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "thread=" + downloadInfo.getState() +
                ", start=" + getStart() +
                ", end=" + getEnd() +
                ", finished=" + getFinished() +
                ", order=" + order +
                ", priority=" + priority +
                '}';
    }
}
