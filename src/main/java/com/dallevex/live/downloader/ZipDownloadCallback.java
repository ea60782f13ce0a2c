/*
 * Adapts an OkGo file download to ZipFileDownloader.DownloadCallback. Progress and errors pass
 * straight through, and a successful response goes to ZipFileDownloader.processDownload for
 * extraction. Success handling runs on the thread API's executor when BaseApi provides one,
 * otherwise on the callback's own thread.
 */
package com.dallevex.live.downloader;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.lzy.okgo.model.Progress;

import httpcallback.BaseFileCallback;

import network.HttpResult;

import java.io.File;

public class ZipDownloadCallback extends BaseFileCallback {
    public final String url;
    public final String unzipDir;
    public final ZipFileDownloader.DownloadCallback callback;
    public final ZipFileDownloader downloader;

    public ZipDownloadCallback(ZipFileDownloader downloader, String path, String fileName,String url, String unzipDir, ZipFileDownloader.DownloadCallback callback) {
        // The superclass receives the folder and file name the download is written to; unzipDir is
        // kept separately as the extraction target.
        super(path, fileName);
        this.downloader = downloader;
        this.url = url;
        this.unzipDir = unzipDir;
        this.callback = callback;
    }

    @Override
    public void downloadProgress(Progress progress) {
        if (callback != null) {
            callback.downloadProgress(progress);
        }
    }

    @Override
    public void onError(HttpResult<File> response) {
        if (callback != null) {
            // The listener is told first, so a failure while building the log message cannot stop
            // the notification.
            callback.onError(response);
        }
        // The catch covers a response or error that cannot be read, and logs that exception's
        // message instead.
        try {
            Throwable exception = response.getError();
            String errorMessage = exception == null ? response.getMessage() : exception.getMessage();
            L.error(ZipFileDownloader.getTag(), "downloadZipFile->onError:%s ", errorMessage);
        } catch (Exception ex) {
            L.error(ZipFileDownloader.getTag(), "downloadZipFile->onError:%s ", ex.getMessage());
        }
    }

    @Override
    public void onSuccess(HttpResult<File> response) {

        if (BaseApi.getThreadAPI() != null) {
            //如果有线程api，则异步执行
            BaseApi.getThreadAPI().executorAsync(new SuccessRunnable(this, response));

        } else {//没有线程api，在okgo回调的线程执行即可
            //执行成功回调，下载文件解压到指定目录
            ZipFileDownloader.processDownload(
                    downloader,
                    url,
                    unzipDir,
                    response,
                    callback);
        }
    }
}
