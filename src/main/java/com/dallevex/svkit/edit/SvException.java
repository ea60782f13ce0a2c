package com.dallevex.svkit.edit;

/**
 * The video-edit engine's error for a set-up it cannot work with (a media file that will not open,
 * a bad parameter).
 */
public class SvException extends RuntimeException {

    public SvException(String message) {
        super(message);
    }
}
