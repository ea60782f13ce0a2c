/*
 * Turns PatchDownloader events into TaskListener calls that carry the stored DownloadKey2 task
 * instead of the file or exception. Progress is ignored, and a null callback makes every event do
 * nothing.
 */
package download.listener;

import com.velvator.android.comet.downloader.DownloadException;

import download.DownloadKey2;

import app.download2.PatchDownloader;

import java.io.File;

public class DownloadFileListener implements PatchDownloader.PatchDownloadListener {

    public final TaskListener callback;
    public final DownloadKey2<?> task;

    /**
     * Only callback is null-checked; task is passed on as given.
     */
    public DownloadFileListener(DownloadKey2<?> task, TaskListener callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onProgress(int progress, int total) {

    }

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
