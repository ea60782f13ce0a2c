/*
 * Carries a finished download result to another thread. run hands the callback's downloader, url,
 * unzip folder and listener to ZipFileDownloader.processDownload, which extracts the zip and
 * reports to the listener.
 */
package com.dallevex.live.downloader;

import network.HttpResult;

import java.io.File;

public class SuccessRunnable implements Runnable {

    public final ZipDownloadCallback zipCallback;
    public final HttpResult<File> result;

    public SuccessRunnable(ZipDownloadCallback zipCallback, HttpResult<File> result) {
        this.zipCallback = zipCallback;
        this.result = result;
    }

    @Override
    public void run() {
        //执行成功回调，下载文件解压到指定目录
        ZipFileDownloader.processDownload(
                zipCallback.downloader,
                zipCallback.url,
                zipCallback.unzipDir,
                result,
                zipCallback.callback);
    }
}
