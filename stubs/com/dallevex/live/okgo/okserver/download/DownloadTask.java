package com.dallevex.live.okgo.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.live.okgo.okserver.ProgressListener;
import com.dallevex.live.okgo.okserver.task.ReportData;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import download.DownloadManager;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stands in for the download task of OkGo's download server (the vendor's fork under
 * com.dallevex.live.okgo.okserver; no served artifact): one GET of a url into folder/fileName, run on
 * DownloadManager's pool by priority (higher first). Its Progress tells the state (OkGo's NONE, WAITING,
 * LOADING, PAUSE, ERROR, FINISH); a ReportData in extra3 gets the queue, start and end times. The listeners
 * hear start, progress, finish, error and removal on the main thread. A paused task starts again from the
 * first byte.
 */
public class DownloadTask implements Runnable, Comparable<DownloadTask> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long PROGRESS_INTERVAL_MS = 300;

    public final Progress progress = new Progress();
    private final GetRequest<?> request;
    private final Map<Object, ProgressListener<File>> listeners = new LinkedHashMap<>();

    public DownloadTask(String tag, GetRequest<?> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    /** OkGo keeps the task in its database here; DownloadManager holds it in memory. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadProgressListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    /** Queues the task unless it is already waiting or running. */
    public void start() {
        synchronized (progress) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
        }
        if (progress.extra3 instanceof ReportData) {
            ((ReportData) progress.extra3).queueTime = System.currentTimeMillis();
        }
        DownloadManager.getInstance().execute(this);
    }

    /** Stops a waiting or running download; the listeners see the PAUSE state in onProgress. */
    public void pause() {
        synchronized (progress) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
        }
        DownloadManager.getInstance().dequeue(this);
        post(Event.PROGRESS, null);
    }

    /** Stops the download, forgets the task and, if asked, deletes what it wrote. */
    public void remove(boolean deleteFile) {
        pause();
        DownloadManager.getInstance().removeTask((String) progress.tag);
        if (deleteFile && progress.folder != null && progress.fileName != null) {
            new File(progress.folder, progress.fileName).delete();
        }
        synchronized (progress) {
            progress.status = Progress.NONE;
        }
        post(Event.REMOVE, null);
    }

    @Override
    public void run() {
        synchronized (progress) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        ReportData report = progress.extra3 instanceof ReportData ? (ReportData) progress.extra3 : null;
        if (report != null) {
            report.startTime = System.currentTimeMillis();
            report.thread = Thread.currentThread().getName();
        }
        post(Event.START, null);
        File file = new File(progress.folder, progress.fileName);
        try {
            download(file);
        } catch (Throwable e) {
            synchronized (progress) {
                if (progress.status == Progress.PAUSE) {
                    return;
                }
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            post(Event.ERROR, null);
            return;
        }
        synchronized (progress) {
            if (progress.status == Progress.PAUSE) {
                return;
            }
            progress.status = Progress.FINISH;
            progress.fraction = 1f;
            progress.filePath = file.getAbsolutePath();
        }
        if (report != null) {
            report.endTime = System.currentTimeMillis();
        }
        post(Event.FINISH, file);
    }

    private void download(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent);
        }
        try (Response response = request.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            progress.totalSize = body.contentLength();
            progress.currentSize = 0;
            long lastPost = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (progress.status == Progress.PAUSE) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize / (float) progress.totalSize;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        post(Event.PROGRESS, null);
                    }
                }
            }
            if (progress.totalSize <= 0) {
                progress.totalSize = progress.currentSize;
            }
        }
    }

    private enum Event { START, PROGRESS, FINISH, ERROR, REMOVE }

    private void post(final Event event, final File file) {
        final List<ProgressListener<File>> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners.values());
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener<File> listener : targets) {
                    switch (event) {
                        case START: listener.onStart(progress); break;
                        case PROGRESS: listener.onProgress(progress); break;
                        case FINISH: listener.onFinish(file, progress); break;
                        case ERROR: listener.onError(progress); break;
                        default: listener.onRemove(progress); break;
                    }
                }
            }
        });
    }

    @Override
    public int compareTo(DownloadTask other) {
        return Integer.compare(other.progress.priority, progress.priority);
    }
}
