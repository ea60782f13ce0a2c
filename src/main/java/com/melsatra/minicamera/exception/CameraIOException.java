package com.melsatra.minicamera.exception;

import java.io.IOException;

/**
 * The camera answered a storage read or write with an error.
 */
public class CameraIOException extends IOException {

    public CameraIOException(String message) {
        super(message);
    }
}
