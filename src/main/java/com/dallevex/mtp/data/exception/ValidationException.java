package com.dallevex.mtp.data.exception;

/** A response that came back but fails the function's check of it. */
public class ValidationException extends DataException {

    public ValidationException() {
    }

    public ValidationException(String detailMessage) {
        super(detailMessage);
    }
}
