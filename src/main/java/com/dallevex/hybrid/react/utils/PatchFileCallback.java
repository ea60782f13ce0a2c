package com.dallevex.hybrid.react.utils;

import com.velvator.android.comet.downloader.DownloadException;

import java.io.File;

/**
 * Callbacks of the incremental (bsdiff patch) bundle update: first the request for the patch
 * address, then the download and patch of the bundle itself.
 */
public final class PatchFileCallback {

    private PatchFileCallback() {
    }

    public interface RequestPatchFileCallback {
        /**
         * @param dstUrl patch address; empty when the server has no patch
         * @param dstMd5 md5 of the patch file
         */
        void onSuccess(String dstUrl, String dstMd5);

        void onFailed(Exception e);
    }

    public interface RequestDownloadAndPatchCallback {
        void onSuccess(File file);

        void onFailed(File file, DownloadException exception);

        void onProgress(int complete, int total);
    }
}
