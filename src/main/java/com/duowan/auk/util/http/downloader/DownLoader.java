package com.duowan.auk.util.http.downloader;

import java.io.File;

/**
 * The older screens' downloader (banner resources, music): downloads a url into a file in the
 * background and reports progress (current, total), the finished file or the failure code to the
 * listener, on the download thread. The transfer is done by the hot-fix downloader.
 */
public class DownLoader {

    public interface DownLoaderListener {
        void onSuccess(File file);

        void onFailed(int code, File file);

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
                        listener.onFailed(code, result);
                    }
                });
    }
}
