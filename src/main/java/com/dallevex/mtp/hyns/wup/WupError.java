package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.taf.jce.JceStruct;

/**
 * A wup call that the server answered with a non-zero result code: mCode is that code, mMsg the
 * message given with it, and mResponse the response struct decoded from the answer (null when it
 * had none).
 */
public class WupError extends DataException {

    public final int mCode;
    public final String mMsg;

    public WupError(String detailMessage, int code, JceStruct response) {
        super(detailMessage, null, response);
        mCode = code;
        mMsg = detailMessage;
    }

    /** An answer that was missing altogether. */
    public WupError(String detailMessage) {
        this(detailMessage, 0, null);
    }

    /**
     * The server's code for the function funcName; with printEntity the decoded response is
     * written into the message as well.
     */
    public WupError(String detailMessage, Throwable cause, int code, String funcName, JceStruct response,
                    boolean printEntity) {
        super(printEntity && response != null ? detailMessage + ", response of " + funcName + ": " + response
                : detailMessage, cause, response);
        mCode = code;
        mMsg = detailMessage;
    }
}
