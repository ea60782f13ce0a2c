package com.dallevex.hybrid.react.download;

import android.os.AsyncTask;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.DownloadListener;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * The downloader HYReact uses until the app sets its own: each bundle is fetched by a
 * DownloadAsyncTask on HYReact's downloader executor, or on AsyncTask's pool when none is set.
 */
public class HYRNDefaultDownloader implements IHYRNDownloader {

    private static final String TAG = "HYRNDefaultDownloader";

    @Override
    public void download(String url, File dstFile, boolean highPriority, DownloadListener listener, int loadScene, int type) {
        ReactLog.info(TAG, "download url=%s, dst=%s, highPriority=%s", url, dstFile, highPriority);
        Executor executor = HYReact.getReactDownloaderExecutor();
        new DownloadAsyncTask(dstFile, listener, 0, 0)
                .executeOnExecutor(executor != null ? executor : AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    public void upgradeTaskPriority(String url, File dstFile) {
        // Every task starts as soon as it is asked for, so none waits in a queue to be moved up.
    }
}
