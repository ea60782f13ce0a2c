package com.dallevex.mtp.data.exception;

/** A response that could not be decoded; the decoding error is its cause. */
public class ParseException extends DataException {

    public ParseException(Throwable throwable) {
        super(throwable);
    }
}
