package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.taf.jce.JceStruct;

/**
 * A wup call that the server answered with a non-zero result code: mCode is that code and
 * mResponse the response struct decoded from the answer (null when it had none).
 */
public class WupError extends DataException {

    public final int mCode;

    public WupError(String detailMessage, int code, JceStruct response) {
        super(detailMessage, null, response);
        mCode = code;
    }
}
