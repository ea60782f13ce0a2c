/*
 * Runs a DownloadTask2 on AsyncTask's shared thread pool so downloads can overlap, and returns the
 * task so the caller can cancel it.
 */
package com.dallevex.mtp.hyhotfix.download;

import android.os.AsyncTask;

import java.io.File;

public class DownLoader {
    public interface DownLoaderListener {
        void onProgress(int alreadyDownLoadedLength, int length);

        void onSuccess(File file);

        void onFailure(int code, File file);
    }

    public static DownloadTask2 download(String url, File file, DownLoaderListener listener) {
        DownloadTask2 downLoadTask2 = new DownloadTask2(file, listener);
        downLoadTask2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        return downLoadTask2;
    }
}
