/*
 * Exception for data-request failures. Besides message and cause, it can carry the decoded
 * response struct in mResponse, which only the message/cause/response constructor sets; otherwise
 * it is null.
 */
package com.dallevex.mtp.data.exception;

import com.duowan.taf.jce.JceStruct;

public class DataException extends Exception {

    public JceStruct mResponse;

    public DataException() {
        super("");
    }

    public DataException(String detailMessage) {
        super(detailMessage);
    }

    public DataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DataException(String detailMessage, Throwable throwable, JceStruct response) {
        super(detailMessage, throwable);
        mResponse = response;
    }

    public DataException(Throwable throwable) {
        super(throwable);
    }
}
