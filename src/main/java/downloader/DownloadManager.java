/*
 * Keeps one Task per key in downloaders and runs each Task on a cached thread pool. download
 * creates and starts a Task, which streams the response into the temp file until its state leaves
 * RUNNING. The Task then settles on cancel, pause, failure or completion, and in its finally it
 * removes itself from the map and opens its latch. pause and cancel only change the Task's state,
 * which the copy loop reads between buffers. A new Task for a key whose old Task has stopped but
 * not yet finished waits on that latch before it touches the temp file.
 */
package downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.upgrade.multithreaddownload.CallBack;
import com.duowan.live.upgrade.multithreaddownload.Constants;
import com.duowan.live.upgrade.multithreaddownload.DownloadException;
import com.duowan.live.upgrade.multithreaddownload.architecture.Downloader;
import com.dallevex.sdk.live.utils.Md5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ratelimit.RateLimitManager;

/**
 * Downloads of the upgrade package, one task per key. A task writes to "name.tmp" in the
 * request's folder and resumes it with a Range request when the server allows, throttles itself
 * through RateLimitManager (a limit per key, and an optional global one), checks the md5 and then
 * renames the file. Its CallBack hears every step on the main thread. A paused or finished task
 * is dropped; downloading the same request again resumes from the temp file.
 */
public class DownloadManager implements Downloader.OnDownloaderDestroyedListener {
    private static final String TAG = "UpgradeDownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Downloader> downloaders = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Every CallBack step is posted here, so the steps arrive on the main thread in the order they
     * were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * A task already running under key is left as it is.
     */
    public synchronized void download(DownloadRequest request, String key, CallBack callBack) {
        // The method is synchronized so that two calls for one key cannot both find no running
        // task and start two.
        Downloader running = downloaders.get(key);
        if (running != null && running.isRunning()) {
            L.info(TAG, "download already running: " + key);
            return;
        }
        Task task = new Task(request, key, callBack, this);
        // A stored Task that no longer runs may still be finishing on its thread; the new Task
        // waits for it so the two never write the temp file at once.
        if (running instanceof Task) {
            task.previous = (Task) running;
        }
        downloaders.put(key, task);
        task.start();
    }

    @Override
    public void onDestroyed(String key, Downloader downloader) {
        // The entry is removed only while it still maps to this downloader, so a newer Task under
        // the same key stays.
        downloaders.remove(key, downloader);
    }

    public void pause(String key) {
        Downloader downloader = downloaders.get(key);
        if (downloader != null && downloader.isRunning()) {
            downloader.pause();
        }
    }

    /**
     * Unlike pause, there is no running check: cancel reaches whatever Task the key holds.
     */
    public void cancel(String key) {
        Downloader downloader = downloaders.get(key);
        if (downloader != null) {
            downloader.cancel();
        }
    }

    public void pauseAll() {
        for (Downloader downloader : downloaders.values()) {
            if (downloader.isRunning()) {
                downloader.pause();
            }
        }
    }

    public void cancelAll() {
        for (Downloader downloader : downloaders.values()) {
            downloader.cancel();
        }
    }

    public void setTaskSpeedLimit(String key, long speedLimitKb) {
        RateLimitManager.getInstance().setLimit(key, speedLimitKb);
    }

    public void stopTaskSpeedLimit(String key) {
        RateLimitManager.getInstance().removeLimit(key.trim());
    }

    public void setGlobalSpeedLimit(long kb) {
        RateLimitManager.getInstance().setDefaultLimit(kb);
    }

    public void stopGlobalSpeedLimit() {
        RateLimitManager.getInstance().clearDefaultLimit();
    }

    /**
     * RUNNING means the copy loop may go on; PAUSED and CANCELED are set by the caller; FINISHED
     * follows completion or failure.
     */
    private static final int RUNNING = 1;
    private static final int PAUSED = 2;
    private static final int CANCELED = 3;
    private static final int FINISHED = 4;

    private class Task implements Downloader, Runnable {
        private final DownloadRequest request;
        private final String key;
        private final CallBack callBack;
        private final OnDownloaderDestroyedListener listener;
        private volatile int state;
        /**
         * The latch opens in run's finally, after the Task has left the map; a later Task for the
         * same key waits on it.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        private Task previous;

        Task(DownloadRequest request, String key, CallBack callBack, OnDownloaderDestroyedListener listener) {
            this.request = request;
            this.key = key;
            this.callBack = callBack;
            this.listener = listener;
        }

        @Override
        public boolean isRunning() {
            return state == RUNNING;
        }

        @Override
        public void cancel() {
            state = CANCELED;
        }

        @Override
        public void pause() {
            state = PAUSED;
        }

        @Override
        public void start() {
            // state is set to RUNNING before the thread starts, so isRunning is true at once and a
            // second download call for the key is ignored.
            state = RUNNING;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onStarted();
                }
            });
            executor.execute(this);
        }

        @Override
        public void run() {
            File folder = request.getFolder();
            File target = new File(folder, request.getName());
            File temp = new File(folder, request.getName() + ".tmp");
            HttpURLConnection connection = null;
            try {
                if (previous != null) {
                    previous.done.await();
                    previous = null;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onConnecting();
                    }
                });
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Bytes left in the temp file from an earlier run become the resume offset, and
                // the Range header asks for the rest.
                long offset = temp.isFile() ? temp.length() : 0L;
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(Constants.HTTP.CONNECT_TIME_OUT);
                connection.setReadTimeout(Constants.HTTP.READ_TIME_OUT);
                connection.setRequestMethod(Constants.HTTP.GET);
                if (offset > 0) {
                    connection.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = connection.getResponseCode();
                // Only a 206 answer counts as resumed. A 200 means the whole body comes, so the
                // offset is reset and the temp file is overwritten instead of appended to.
                final boolean rangeSupport = code == HttpURLConnection.HTTP_PARTIAL;
                if (code != HttpURLConnection.HTTP_OK && !rangeSupport) {
                    throw new DownloadException("http response code " + code);
                }
                if (!rangeSupport) {
                    offset = 0L;
                }
                long length = connection.getContentLength();
                // An unknown length gives -1. Example: a 4,000-byte temp file and a 206 with
                // Content-Length 6,000 give a total of 10,000.
                final long total = length < 0 ? -1L : offset + length;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onConnected(total, rangeSupport);
                    }
                });
                long finished = offset;
                long lastPost = 0L;
                InputStream in = connection.getInputStream();
                // Append mode is used only for a 206, so the new bytes follow the ones already on
                // disk.
                FileOutputStream out = new FileOutputStream(temp, rangeSupport);
                try {
                    byte[] buffer = new byte[8 * 1024];
                    int read;
                    // The state is checked before each read, so a pause or cancel stops the copy
                    // after the current buffer at most.
                    while (state == RUNNING && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        finished += read;
                        // The limiter returns how long to wait for these bytes under the key's
                        // limit or the global one, and the sleep throttles this thread. An
                        // interrupt during the sleep ends as a failure.
                        long delay = RateLimitManager.getInstance().consume(key, read);
                        if (delay > 0) {
                            Thread.sleep(delay);
                        }
                        long now = System.currentTimeMillis();
                        // Progress is posted at most every 200 ms, and the final count is posted
                        // after the loop.
                        if (now - lastPost >= 200L) {
                            lastPost = now;
                            postProgress(finished, total);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (state == CANCELED) {
                    // A cancel discards the partial file; a pause, below, keeps it for the next
                    // download of this request.
                    temp.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onDownloadCanceled();
                        }
                    });
                    return;
                }
                if (state == PAUSED) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onDownloadPaused();
                        }
                    });
                    return;
                }
                postProgress(finished, total);
                // An empty md5 skips the check; a mismatch deletes the temp file, so the next
                // attempt starts from zero.
                if (!TextUtils.isEmpty(request.getMd5()) && !request.getMd5().equalsIgnoreCase(Md5.fileMd5(temp))) {
                    temp.delete();
                    throw new DownloadException("file md5 failed");
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    throw new DownloadException("rename " + temp + " failed");
                }
                state = FINISHED;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCompleted();
                    }
                });
            } catch (DownloadException e) {
                fail(e);
            } catch (IOException | InterruptedException | RuntimeException e) {
                fail(new DownloadException("download failed: " + e, e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // A Task that leaves run still RUNNING is marked FINISHED, so isRunning turns
                // false before it leaves the map.
                if (state == RUNNING) {
                    state = FINISHED;
                }
                // Because the Task leaves the map before the latch opens, a download call made
                // after this point starts a fresh Task that does not wait.
                listener.onDestroyed(key, this);
                done.countDown();
            }
        }

        private void fail(final DownloadException e) {
            // The state is FINISHED rather than PAUSED, so the Task no longer counts as running;
            // the temp file stays unless the md5 check deleted it.
            state = FINISHED;
            L.error(TAG, "download " + key + " failed: " + e.getErrorMessage());
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(e);
                }
            });
        }

        private void postProgress(final long finished, final long total) {
            // Percent is 0 while the total is unknown; 2,500 of 10,000 bytes give 25.
            final int percent = total > 0 ? (int) (finished * 100 / total) : 0;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onProgress(finished, total, percent);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
