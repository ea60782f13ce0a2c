package com.dallevex.noble;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadApi;
import com.dallevex.live.common.api.download.DownloadCallback;

import java.io.File;

import app.enter.util.StringPair;

/**
 * Downloads one noble resource zip of AppResManager (first = resource type or activity id, second =
 * its url) and unpacks it into that resource's folder under the noble cache dir. The callback gets
 * the cache dir (with a trailing separator) and the folder name, so that path + name is the folder.
 * The int that AppResManager hands in goes to the download queue as the task's priority (its default
 * is 200); without it the api's default is used.
 */
public class AppResourceDownloader {

    private static final String TAG = "AppResourceDownloader";
    private static final String FUNC = "noble";

    private final StringPair resource;
    private final int priority;
    private final LifecycleOwner lifecycleOwner;
    private final DownloadCallback callback;

    public AppResourceDownloader(StringPair resource, LifecycleOwner lifecycleOwner, DownloadCallback callback) {
        this(resource, -1, lifecycleOwner, callback);
    }

    public AppResourceDownloader(StringPair resource, int priority, LifecycleOwner lifecycleOwner,
                                 DownloadCallback callback) {
        this.resource = resource;
        this.priority = priority;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
    }

    public void startDownload() {
        DownloadApi api = BaseApi.getDownloadApi();
        if (resource == null || resource.first == null || resource.second == null || resource.second.isEmpty()
                || api == null) {
            L.error(TAG, "startDownload: nothing to download");
            if (callback != null) {
                callback.onFailed(resource == null ? null : resource.first, null, null,
                        new IllegalArgumentException("no resource url or download api"));
            }
            return;
        }
        if (lifecycleOwner != null
                && lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            L.info(TAG, "startDownload: owner destroyed, skip " + resource.first);
            return;
        }
        String dir = AppResManager.getInstance().getCacheDirPath() + File.separator;
        L.info(TAG, "startDownload " + resource.first + " url=" + resource.second);
        if (priority >= 0) {
            api.downloadZip(resource.second, dir, resource.first, priority, FUNC, callback);
        } else {
            api.downloadZip(resource.second, dir, resource.first, FUNC, callback);
        }
    }
}
