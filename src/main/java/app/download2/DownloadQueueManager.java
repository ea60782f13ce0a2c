/*
 * Keeps at most one live download task per DownloadKey2, so repeated requests for the same
 * resource share one task. enqueueDownload holds the manager's monitor while it does one of two
 * things: it starts a patch or normal download through PatchDownloader or NormalDownloader and
 * records the task in taskMap, or it attaches the caller's listener to a task that is already
 * running or pending. On success or failure, each started task's own listener removes its key from
 * taskMap under the same monitor, so a later enqueue for that key starts a fresh download.
 */
package app.download2;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.velvator.android.comet.downloader.BaseDownloadTask;
import com.velvator.android.comet.downloader.DownloadException;
import com.velvator.android.comet.downloader.DownloadListenerAdapter;

import download.listener.DownloadFileListener;
import download.listener.DownloadTaskListener;
import download.listener.TaskListener;

import download.DownloadKey2;
import download.DownloadLog;
import downloadbase.NormalRequest;
import downloadbase.PatchRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Comet下载，管理器
 * 核心功能：对于某个资源，禁止多次重复下载
 */
public final class DownloadQueueManager {

    /**
     * Keyed by the key's equals/hashCode. Access is guarded by this manager's monitor, both in
     * enqueueDownload and in the completion listeners.
     */
    public final Map<DownloadKey2<?>, BaseDownloadTask> taskMap
            = new HashMap<>(4);

    /**
     * A pool created with size 2 runs every task this manager starts.
     */
    public final Executor executor = ShadowExecutors.newOptimizedFixedThreadPool(2,
            "\u200bcom.viper.android.comet.downloader.extension.DownloadQueueManager");

    /**
     * Static accessor the anonymous listeners use to reach the enclosing manager's taskMap.
     */
    public static Map getTaskMap(DownloadQueueManager manager) {
        return manager.taskMap;
    }

    /**
     * Events are reported with the enqueued key, not the key1 the task passes in. onFailed passes
     * the DownloadException through.
     */
    public static DownloadListenerAdapter createListener(
            final DownloadKey2<?> key,
            final DownloadCallback2<DownloadKey2<?>> callback) {
        // Each call makes a fresh adapter bound to one caller, so several callers attached to one
        // task each receive their own callback.
        return new DownloadListenerAdapter() {
            @Override
            public void onFailed(DownloadKey2<?> key1, File file, DownloadException exception) {
                DownloadLog.info("DownloadQueueManager", "onFailed / " + key1 +" / "+ key);
                if (null != callback) {
                    callback.onFailed(key, file, exception);
                }
            }

            @Override
            public void onProgress(DownloadKey2<?> key1, int current, int max) {
                if (null != callback) {
                    callback.onProgress(key, current, max);
                }
            }

            @Override
            public void onSuccess(DownloadKey2<?> key1, File file) {
                DownloadLog.info("DownloadQueueManager", "onSuccess / " + key1 +" / "+ key);
                if (null != callback) {
                    callback.onSuccess(key, file);
                }
            }

        };
    }

    /**
     * A key that is neither a PatchRequest nor a NormalRequest starts nothing and only logs a
     * warning, and the callback is never attached.
     */
    public synchronized void enqueueDownload(
            final DownloadKey2<?> key,
            final DownloadCallback2<DownloadKey2<?>> callback,
            final TaskListener listener) {
        // Built up front, but attached only when a task is created or is already running or
        // pending.
        DownloadListenerAdapter listener1 = createListener(key, callback);

        BaseDownloadTask task = taskMap.get(key);

        if (task == null) {
            DownloadLog.info("DownloadQueueManager","task not found,just create new one / " + key);
            // PatchRequest is tested first, so a key that is also a NormalRequest takes the patch
            // path.
            if (key instanceof PatchRequest) {
                PatchRequest<?> patchRequest = (PatchRequest<?>) key;
                // The patch is downloaded and applied to the source file to produce getFilePath().
                // getPatchMd5() checks the downloaded patch and getMd5() checks the result.
                task = PatchDownloader.startPatchDownload(
                        new PatchDownloader.PatchDownloadRequest.Builder(
                                patchRequest.getUriString(),
                                new File(patchRequest.getSourceFilePath()),
                                new File(patchRequest.getFilePath()),
                                patchRequest.getPatchMd5(),
                                patchRequest.getMd5()
                        ).setListener(
                                new DownloadFileListener(
                                        key,
                                        listener
                        ){
                                    // The key is removed after the base listener has been
                                    // notified. The removal takes the manager monitor because it
                                    // runs outside enqueueDownload and may overlap another
                                    // enqueue.
                                    @Override
                                    public void onFailed(File file, DownloadException exception) {
                                        super.onFailed(file, exception);
                                        synchronized (DownloadQueueManager.this) {
                                            getTaskMap(DownloadQueueManager.this).remove(key);
                                        }
                                    }

                                    // Success also frees the key, so an enqueue after completion
                                    // downloads again.
                                    @Override
                                    public void onSuccess(File file) {
                                        super.onSuccess(file);
                                        synchronized (DownloadQueueManager.this) {
                                            getTaskMap(DownloadQueueManager.this).remove(key);
                                        }
                                    }
                                }
                        ).build()
                );
                // The caller's adapter joins the task's listener group before the task is run on
                // the executor.
                task.getListenerGroup().addListener(listener1);
                task.executeOn(executor);
            } else if (key instanceof NormalRequest) {
                NormalRequest<?> normalRequest = (NormalRequest<?>) key;
                // No setKey call is made on this request, so its key field is null.
                task = NormalDownloader.startDownload(
                        new NormalDownloader.DownloadRequest.Builder(
                                normalRequest.getUriString(),
                                new File(normalRequest.getFilePath()),
                                normalRequest.getMd5()
                        ).setCallback(
                                new DownloadTaskListener(
                                        key,
                                        listener
                                ) {
                                    @Override
                                    public void onFailed(File file, DownloadException exception) {
                                        super.onFailed(file, exception);
                                        synchronized (DownloadQueueManager.this) {
                                            getTaskMap(DownloadQueueManager.this).remove(key);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        super.onSuccess(file);
                                        synchronized (DownloadQueueManager.this) {
                                            getTaskMap(DownloadQueueManager.this).remove(key);
                                        }
                                    }
                                }
                        ).build()
                );
                task.getListenerGroup().addListener(listener1);
                task.executeOn(executor);
            }

            // Only a created task is recorded. A null task leaves the map untouched, so a later
            // enqueue tries again.
            if (task != null) {
                taskMap.put(key, task);
            }else {
                DownloadLog.warn("DownloadQueueManager","request key not found " + key);
            }
            return;
        }

        //task not null
        if (task.isRunning() || task.isPending()) {//task is not finished,just add new listener
            // A duplicate request joins the existing task: its adapter is added to the task's
            // listener group and no second download starts.
            DownloadLog.warn("DownloadQueueManager","task is not finished,just add new listener / " + key);
            task.getListenerGroup().addListener(listener1);
            return;
        }

        // A finished task still present in the map is only logged; the request gets no listener
        // and no new download.
        if (task.isFinished()) {
            DownloadLog.warn("DownloadQueueManager","task is finished??? / " + key);
        }
    }
}
