package com.dallevex.component.png;

/**
 * The file is not a PNG, or not an animated one where an animation was asked for.
 */
public class FormatNotSupportException extends Exception {
    public FormatNotSupportException(String message) {
        super(message);
    }
}
