/*
 * Download contract: startDownload returns a String, and pause and cancel each take a String
 * taskId.
 */
package com.dallevex.live.sdk.download;

import android.os.Bundle;

public interface ILiveSdkDownloader {

    String startDownload(String url, String saveDir, String fileName, String tag, int type, Bundle extras, ILiveSdkDownloadCallback callback);

    void pause(String taskId);

    void cancel(String taskId);

}
