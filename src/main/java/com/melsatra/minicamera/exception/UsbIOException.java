package com.melsatra.minicamera.exception;

import java.io.IOException;

/**
 * The USB transfer to or from the camera failed (or no camera is attached).
 */
public class UsbIOException extends IOException {

    public UsbIOException(String message) {
        super(message);
    }
}
