package com.duowan.taf.jce;

/**
 * Thrown when JCE bytes do not hold what the reader asks for: a required tag that is missing, a
 * field of another type, or data that ends too early.
 */
public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
