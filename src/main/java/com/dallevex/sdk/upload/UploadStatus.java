/*
 * Upload states, each paired with a fixed integer code from -1 to 4 that value() returns.
 */
package com.dallevex.sdk.upload;

public enum UploadStatus {

    INVALID(-1),UPLOADING(0), FINISHED(1), STOP(2), CANCELED(3), ERROR(4);

    private int mValue;

    UploadStatus(int code) {
        mValue = code;
    }

    public int value() {
        return mValue;
    }

}
