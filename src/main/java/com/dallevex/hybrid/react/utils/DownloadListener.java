package com.dallevex.hybrid.react.utils;

import java.io.File;

/**
 * Result and progress of one bundle download, as the registered IHYRNDownloader reports them.
 */
public interface DownloadListener {

    void onSuccess(File file);

    /**
     * (-1, -1) marks the start of a new attempt, before any byte arrived.
     */
    void onProgress(int current, int total);

    /**
     * @param response  the downloader's status code
     * @param path      the file that was being written
     * @param errorCode extra code from the downloader (the number of failed attempts for retries)
     * @param desc      the reason
     */
    void onFailed(int response, File path, int errorCode, String desc);
}
