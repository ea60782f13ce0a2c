/*
 * Checked exception for the download code; its four constructors pass straight to Exception's
 * matching ones.
 */
package com.duowan.live.anchor.uploadvideo.download.bizs;

class DLException extends Exception {

    public DLException() {
        super();
    }

    public DLException(String detailMessage) {
        super(detailMessage);
    }

    public DLException(String message, Throwable cause) {
        super(message, cause);
    }

    public DLException(Throwable cause) {
        super(cause);
    }
}
