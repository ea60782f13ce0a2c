/*
 * Forwards NormalDownloader outcomes to a TaskListener as the stored task. Progress is dropped, as
 * are the file and exception, and events are ignored if callback is null.
 */
package download.listener;

import com.velvator.android.comet.downloader.DownloadException;

import download.DownloadKey2;

import app.download2.NormalDownloader;

import java.io.File;

public class DownloadTaskListener implements NormalDownloader.NormalDownloadListener {

    public final TaskListener callback;
    public final DownloadKey2<?> task;

    public DownloadTaskListener(DownloadKey2<?> task, TaskListener callback) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void onProgress(int downloadSize, int totalSize) {

    }

    /**
     * The DownloadException is discarded; the callback learns only which task failed.
     */
    @Override
    public void onFailed(File file, DownloadException e) {

        if (callback != null) {
            callback.onFailure(task);
        }

    }

    @Override
    public void onSuccess(File file) {

        if (callback != null) {
            callback.onSuccess(task);
        }
    }

}
