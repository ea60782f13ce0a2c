/*
 * Downloads one URL into a given file while showing a progress notification, and reports the
 * result to a listener. startDownload starts the notifier and issues an asynchronous GET whose
 * FileDownLoadHandler writes the body to the file and relays progress to the notifier and success
 * or failure to the listener. cancel stops the notifier and cancels the task.
 */
package com.duowan.live.update;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ArkDownLoadProgress {
    public interface DownLoadListener {
        void onDownloaded(File file);

        void onError(Throwable error, File file, String url);
    }

    private ArkDownLoadProgress.FileDownLoadHandler fileHandler = null;
    private ArkProgressNotify notifier = null;
    private ArkDownLoadProgress.DownLoadListener listener = null;
    private String url;
    private HttpTask task = null;

    public ArkDownLoadProgress(int notificationId, File file, ArkDownLoadProgress.DownLoadListener listener) {
        fileHandler = new ArkDownLoadProgress.FileDownLoadHandler(file);
        notifier = new ArkProgressNotify(notificationId);
        this.listener = listener;
    }

    /**
     * Passes -1 for any argument that should stay unchanged; the notification is reposted with the
     * new content.
     */
    public void updateNotification(int icon, int title, int message) {
        notifier.updateContent(icon, title, message);
    }

    /**
     * The url is kept so that a failure can be reported together with the address that failed.
     */
    public void startDownload(String url) {
        notifier.start();
        task = new AsyncHttpClient().get(url, fileHandler);
        this.url = url;
    }

    /**
     * Either part may be skipped if already absent; the task reference is cleared so a second
     * cancel does nothing to it.
     */
    public void cancel() {
        if (null != notifier) {
            notifier.stop();
        }

        if (null != task) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * Inner class so its callbacks can reach the outer listener, url and notifier; a null listener
     * simply means results are dropped.
     */
    private class FileDownLoadHandler extends AsyncHttpClient.FileAsyncHttpResponseHandler {

        public FileDownLoadHandler(File file) {
            super(file);
        }

        @Override public void onFailure(int statusCode, Map<String, List<String>> headers, Throwable error, File file) {
            if (listener != null) {
                listener.onError(error, file, url);
            }
        }

        @Override public void onSuccess(int statusCode, Map<String, List<String>> headers, File file) {
            if (listener != null) {
                listener.onDownloaded(file);
            }
        }

        @Override public void onProgress(int downloaded, int total) {
            notifier.updateProgress(downloaded, total);
        }
    }
}
