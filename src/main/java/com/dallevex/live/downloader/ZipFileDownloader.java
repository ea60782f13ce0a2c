/*
 * Downloads a zip with OkGo through HttpClientHolder, saves it in the target folder as the target
 * file name plus .zip, and unzips it into the same folder. ZipDownloadCallback receives the
 * response and routes success back to handleDownloadedFile, either directly or through
 * SuccessRunnable.
 */
package com.dallevex.live.downloader;

import com.duowan.auk.util.L;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import archive.ZipUtil;

import httpclient.HttpClientHolder;

import network.HttpResult;

import java.io.File;

public class ZipFileDownloader {

    public static final String TAG = "ZipFileDownloader";


    public void download(String url, String targetFolder, String targetFileName, DownloadCallback callback) {
        // Tags the request with this downloader instance.
        GetRequest<File> request = HttpClientHolder.get(url)
                .tag(this);
        request.execute(new ZipDownloadCallback(ZipFileDownloader.this, targetFolder, targetFileName + ".zip", url, targetFolder, callback));
    }

    public final void handleDownloadedFile(String url, String targetFolder, HttpResult<File> response, DownloadCallback callback) {
        try {
            if (callback != null) {
                // onStart marks the start of extraction, not of the network download, which has
                // already finished at this point.
                callback.onStart(url);
            }
            final File responseFile = response.getBody();
            ZipUtil.unzip(targetFolder, responseFile.getAbsolutePath());
            // The zip is deleted only after unzip returns without throwing; if extraction fails,
            // the zip stays on disk.
            responseFile.delete();
            if (callback != null) {
                callback.onSuccess(url);
            }
        } catch (Exception e) {
            L.error(TAG, "downloadZipFile->Exception:%s ", e.getMessage());
            if (callback != null) {
                // Extraction failures reuse the download's response, so onError can fire for a
                // request the server answered successfully.
                callback.onError(response);
            }

        }
    }

    public static void processDownload(ZipFileDownloader zipFileDownloader, String url, String targetFolder, HttpResult<File> response, DownloadCallback callback) {
        zipFileDownloader.handleDownloadedFile(url, targetFolder, response, callback);
    }

    public static String getTag(){
        return TAG;
    }

    public interface DownloadCallback {

        void onStart(String url);

        /**
         * 可在此回调里更新进度条
         */
        void downloadProgress(Progress progress);

        void onError(HttpResult<File> response);

        void onSuccess(String url);
    }
}
