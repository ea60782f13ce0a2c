package com.dallevex.mtp.data.exception;

/** A function that expects a response got none. */
public class NullResponseException extends ValidationException {

    public NullResponseException() {
        super("null response");
    }
}
