/*
 * Declares only a listener for the preparation step, reporting connecting, progress, a known file
 * size, and success with size, resume offset, resume flag and final path, or error or
 * cancellation.
 */
package com.dallevex.downloadmanager.architecture;

import com.dallevex.downloadmanager.DownloadException;

public interface PrepareTask {

    interface OnPrepareListener {
        void onPrepared();

        void onPrepareCanceled();

        void onPrepareError(DownloadException e);

        void onFileSizeKnown(long totalSize);

        void onPrepareSuccess(long totalSize, long currentOffset, boolean shouldResume, String finalDownloadPath);

        void onPrepareProgress(long current);

        void onConnecting();
    }
}
