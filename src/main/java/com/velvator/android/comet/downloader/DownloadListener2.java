/*
 * Per-request download callbacks; unlike the adapter's, they carry no retry key.
 */
package com.velvator.android.comet.downloader;

import java.io.File;

public interface DownloadListener2 {

    void onFailed(File file, DownloadException exception);

    void onProgress(int done, int total);

    void onSuccess(File file);
}
