/*
 * No-op base for keyed download callbacks, so subclasses override only the events they need.
 */
package com.velvator.android.comet.downloader;

import download.DownloadKey2;

import java.io.File;

public abstract class DownloadListenerAdapter {

    public void onFailed(DownloadKey2<?> retryer, File file, DownloadException exception) {

    }

    public void onProgress(DownloadKey2<?> retryer, int done, int total) {

    }

    public void onSuccess(DownloadKey2<?> retryer, File file) {

    }
}
