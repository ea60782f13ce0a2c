package com.duowan.auk.http.downloader;

import java.io.File;

/**
 * Downloads a url into a file in the background, reporting progress, the finished file or the
 * failure to the listener (on the download thread). The transfer is done by the hot-fix
 * downloader (com.dallevex.mtp.hyhotfix.download.DownLoader).
 */
public class DownLoader {

    public interface DownLoaderListener {
        void onSuccess(File file);

        void onFailed(int code, File file, String message);

        void onProgress(int current, int total);
    }

    public static void downLoad(String url, File file, final DownLoaderListener listener) {
        com.dallevex.mtp.hyhotfix.download.DownLoader.download(url, file,
                new com.dallevex.mtp.hyhotfix.download.DownLoader.DownLoaderListener() {
                    @Override
                    public void onProgress(int alreadyDownLoadedLength, int length) {
                        listener.onProgress(alreadyDownLoadedLength, length);
                    }

                    @Override
                    public void onSuccess(File result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, File result) {
                        listener.onFailed(code, result, "download failed, code " + code);
                    }
                });
    }
}
