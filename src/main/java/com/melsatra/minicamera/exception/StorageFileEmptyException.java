package com.melsatra.minicamera.exception;

/**
 * A camera storage entry (pano offset, uuid, serial number, activation, app data) was read but
 * holds nothing.
 */
public class StorageFileEmptyException extends CameraIOException {

    public StorageFileEmptyException(String message) {
        super(message);
    }
}
