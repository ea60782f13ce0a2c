/*
 * Immutable options for one download, built through the nested Builder and copied field by field
 * into a DownloadTask2. The Builder requires url and file. Both timeouts default to 60 000 ms and
 * retryCount defaults to 3. Those three have no builder methods, but they are public mutable
 * fields, so callers assign them directly before build().
 */
package com.velvator.android.comet.downloader;

import download.DownloadKey2;

import java.io.File;

public class DownloadRequest {

    public final String url;
    public final File file;
    public final int readTimeout;
    public final int connectTimeout;
    /**
     * Passed to the retryer's stopAfterAttempt in DownloadTask2, so it bounds the number of
     * attempts.
     */
    public final int retryCount;
    public final DownloadListener2 listener;
    public final DownloadKey2<?> retryer;
    /**
     * May be null; the task then creates its own group with the name it dispatches to.
     */
    public final CompositeDownloadListener group;

    public DownloadRequest(
            String url,
            File file,
            int readTimeout,
            int connectTimeout,
            int retryCount,
            DownloadListener2 listener,
            DownloadKey2<?> retryer,
            CompositeDownloadListener group) {
        this.url = url;
        this.file = file;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.retryCount = retryCount;
        this.listener = listener;
        this.retryer = retryer;
        this.group = group;

    }

    public static class Builder {
        public final String url;
        public final File file;
        /**
         * Timeouts are in milliseconds, the unit HttpURLConnection takes.
         */
        public int readTimeout = 60 * 1000;
        public int connectTimeout = 60 * 1000;
        public int retryCount = 3;
        public DownloadListener2 listener;
        public DownloadKey2<?> retryer;
        public CompositeDownloadListener group;

        public Builder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, file, readTimeout, connectTimeout,
                    retryCount, listener, retryer, group);
        }

        public Builder listener(DownloadListener2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder group(CompositeDownloadListener group) {
            this.group = group;
            return this;
        }

        public Builder retryer(DownloadKey2<?> retryer) {
            this.retryer = retryer;
            return this;
        }
    }
}
