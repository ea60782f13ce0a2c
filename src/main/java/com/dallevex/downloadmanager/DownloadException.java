package com.dallevex.downloadmanager;

/**
 * A failed, paused or canceled step of a download. errorCode is the step's state (-106 paused,
 * -107 canceled, -108 failed), statusCode the detail that is reported with it.
 */
public class DownloadException extends Exception {
    public final int errorCode;
    public final int statusCode;

    public DownloadException(int errorCode, int statusCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
