package com.melsatra.insta360.arutils.exception;

import com.melsatra.insta360.arutils.source.ISource;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the error a media source failed to load with: its code and the source.
 */
public class SourceException extends Exception {
    private final int errorCode;
    private final ISource source;

    public SourceException(int errorCode, ISource source) {
        super("source error " + errorCode);
        this.errorCode = errorCode;
        this.source = source;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ISource getSource() {
        return source;
    }
}
