package com.duowan.live.upgrade.multithreaddownload;

/**
 * A failed download of the upgrade package, with the message the notifier matches against.
 */
public class DownloadException extends Exception {
    private final String errorMessage;

    public DownloadException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public DownloadException(String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
