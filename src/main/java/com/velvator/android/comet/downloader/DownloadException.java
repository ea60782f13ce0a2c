/*
 * Download failure passed to listeners, carrying the HTTP status and the number of failed
 * attempts. Both are -1 when unknown, which is what the two constructors without those arguments
 * set.
 */
package com.velvator.android.comet.downloader;

public class DownloadException extends Exception {
    public int statusCode;
    public int retryCount;

    public DownloadException(String detailMessage) {
        super(detailMessage);
        this.statusCode = -1;
        this.retryCount = -1;
    }

    public DownloadException(String message, Throwable throwable) {
        super(message, throwable);
        this.statusCode = -1;
        this.retryCount = -1;
    }

    /**
     * DownloadTask2 uses this form with the last attempt's status code and the retryer's
     * failed-attempt count.
     */
    public DownloadException(String detailMessage, int statusCode, int retryCount) {
        super(detailMessage);
        this.statusCode = statusCode;
        this.retryCount = retryCount;
    }

    public DownloadException(
            String message,
            Throwable throwable,
            int statusCode,
            int retryCount) {
        super(message, throwable);
        this.statusCode = statusCode;
        this.retryCount = retryCount;
    }

}
